// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk-plus, not served here; the old imsdk 5.1.62 needs native code).
// In-process: users, conversations and messages live in LocalIMServer, a shared in-memory store.
package com.tencent.imsdk.v2;

/** The logged-in user's conversations: list, pin, delete, unread counts. */
public class V2TIMConversationManager {
    private final LocalIMServer server = LocalIMServer.get();

    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !server.conversationListeners.contains(listener)) {
            server.conversationListeners.add(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        server.conversationListeners.remove(listener);
    }

    /** Pages of count conversations; nextSeq is 0 for the first page. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        server.conversationList(nextSeq, count, callback);
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        server.getConversation(conversationID, callback);
    }

    /** Removes the conversation and its messages from this user's view. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        server.deleteConversation(conversationID, callback);
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        server.pinConversation(conversationID, isPinned, callback);
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        server.totalUnread(callback);
    }

    /** Marks the conversation read up to now (the timestamp and sequence limits are not kept). */
    public void cleanConversationUnreadMessages(String conversationID, long cleanTimestamp, long cleanSequence,
                                                V2TIMCallback callback) {
        server.markRead(conversationID, callback);
    }
}
