/*
 * Serializable holder pairing an int uid with a UserInfo object.
 */
package com.km.core.model;

import java.io.Serializable;

/**
 * 用户Item
 */
public class UserItem implements Serializable {
    public int mUid;
    public UserInfo mUserInfo;
}
