// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk-plus, not served here; the old imsdk 5.1.62 needs native code).
// In-process: users, conversations and messages live in LocalIMServer, a shared in-memory store.
package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Message events for the logged-in user, raised on the main thread. Every event is ignored unless
 * a subclass overrides it.
 */
public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }

    public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
    }

    public void onRecvMessageReadReceipts(List<V2TIMMessageReceipt> receiptList) {
    }

    public void onRecvMessageRevoked(String msgID, V2TIMUserFullInfo operateUser, String reason) {
    }

    public void onRecvMessageModified(V2TIMMessage msg) {
    }
}
