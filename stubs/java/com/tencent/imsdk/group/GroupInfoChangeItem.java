// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk-plus, not served here; the old imsdk 5.1.62 needs native code).
// Group events of the in-process store (com.tencent.imsdk.v2.LocalIMServer) reach the one listener set here.
package com.tencent.imsdk.group;

/** One changed field of a group's profile. */
public class GroupInfoChangeItem {
    private final String key;
    private final String value;

    GroupInfoChangeItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "GroupInfoChangeItem{" + key + "=" + value + "}";
    }
}
