// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk-plus, not served here; the old imsdk 5.1.62 needs native code).
// Group events of the in-process store (com.tencent.imsdk.v2.LocalIMServer) reach the one listener set here.
package com.tencent.imsdk.group;

/** A member of a group, by user id. */
public class GroupMemberInfo {
    private final String userID;

    GroupMemberInfo(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    @Override
    public String toString() {
        return "GroupMemberInfo{userID=" + userID + "}";
    }
}
