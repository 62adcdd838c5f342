package com.km.core.storage.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The stored login of one uid (table `Account`, AccountDaoImpl). account and password are what
 * auto-login sends again; password holds the token or hashed password, and is cleared (set to "")
 * by AccountRepository.saveAccountId when the user must log in by hand. The newest row by
 * timestamp is the current account.
 */
@Entity(tableName = "Account")
public class Account {
    @PrimaryKey
    private int uid;
    private String account;
    private String password;
    private int loginType;
    private boolean isGuest;
    private int lastLoginType;
    private String phone;
    /**
     * When the row was written; a new Account takes the time of its creation.
     */
    private long timestamp = System.currentTimeMillis();

    public Account(int uid, String account, String password, int loginType, boolean isGuest,
                   int lastLoginType, String phone) {
        this.uid = uid;
        this.account = account;
        this.password = password;
        this.loginType = loginType;
        this.isGuest = isGuest;
        this.lastLoginType = lastLoginType;
        this.phone = phone;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }

    public int getLastLoginType() {
        return lastLoginType;
    }

    public void setLastLoginType(int lastLoginType) {
        this.lastLoginType = lastLoginType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
