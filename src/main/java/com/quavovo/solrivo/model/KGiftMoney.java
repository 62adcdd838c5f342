/*
 * Mutable bean for a gift-money entry: private fields with plain getters and setters, plus a
 * nested Propers object. Numeric fields start at 0, strings at null and booleans at false until a
 * setter is called.
 */
package com.quavovo.solrivo.model;

import java.io.Serializable;

public class KGiftMoney {
    private int btime;
    private int countdown;
    private String failTips;
    private String gmid;
    private boolean isGet;
    private boolean isOpen;
    private int money;
    /**
     * Starts as an empty Propers instance so getPropers returns non-null until setPropers is given
     * null; it is protected, so subclasses can also reach it directly.
     */
    protected Propers propers = new Propers();
    private int rid;
    private String rname;
    private String rpic;
    private String url;

    /**
     * Declares no fields, so an instance carries no data beyond its identity.
     */
    public static class Propers implements Serializable {
    }

    public int getBtime() {
        return this.btime;
    }

    public int getCountdown() {
        return this.countdown;
    }

    public String getFailTips() {
        return this.failTips;
    }

    public String getGmid() {
        return this.gmid;
    }

    public int getMoney() {
        return this.money;
    }

    public Propers getPropers() {
        return this.propers;
    }

    public int getRid() {
        return this.rid;
    }

    public String getRname() {
        return this.rname;
    }

    public String getRpic() {
        return this.rpic;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * isGet pairs with setGet and isOpen pairs with setOpen, so by the JavaBeans naming convention
     * the property names are get and open, not isGet and isOpen.
     */
    public boolean isGet() {
        return this.isGet;
    }

    public boolean isOpen() {
        return this.isOpen;
    }

    public void setBtime(int btime) {
        this.btime = btime;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setFailTips(String failTips) {
        this.failTips = failTips;
    }

    public void setGet(boolean isGet) {
        this.isGet = isGet;
    }

    public void setGmid(String gmid) {
        this.gmid = gmid;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setPropers(Propers propers) {
        this.propers = propers;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public void setRpic(String rpic) {
        this.rpic = rpic;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
