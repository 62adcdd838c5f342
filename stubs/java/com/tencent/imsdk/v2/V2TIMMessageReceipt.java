// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk-plus, not served here; the old imsdk 5.1.62 needs native code).
// In-process: users, conversations and messages live in LocalIMServer, a shared in-memory store.
package com.tencent.imsdk.v2;

/** A read receipt: the reader (userID) has read the message msgID. */
public class V2TIMMessageReceipt {
    private final String msgID;
    private final String userID;
    private final long timestamp;

    V2TIMMessageReceipt(String msgID, String userID, long timestamp) {
        this.msgID = msgID;
        this.userID = userID;
        this.timestamp = timestamp;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getUserID() {
        return userID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isPeerRead() {
        return true;
    }
}
