package im.callback;

import com.km.core.model.SessionItem;
import com.km.tim.model.IMWrapTimMessage;

import java.util.HashMap;
import java.util.List;

/**
 * Conversation-list events, registered with ConversationManager.addListener and raised on the main
 * thread: IM conversation changes, unread totals and online states, and the app's own notice rows
 * (match list, interaction, circle and birthday notices) from MessageNoticeManager.
 */
public interface ConversationListener {
    /** A refresh of the whole list begins. */
    void onRefreshStart();

    /** Loading from the IM server begins. */
    void onLoadStart();

    /** The IM server sync has finished. */
    void onSyncFinished();

    /** Loading failed with this error code. */
    void onLoadFailed(int errorCode);

    void onProgress(int current, int total);

    /** New IM conversations, as session items (their users' online states can be followed). */
    void onSessionsLoaded(List<SessionItem> sessions);

    /** The session with this id (the conversation id) was deleted. */
    void onSessionRemovedById(String sessionId);

    /** The list changed as a whole and should be read again. */
    void onDataChanged();

    /** The total unread count of all conversations. */
    void onCountChanged(int totalUnreadCount);

    /** IM user id to online. */
    void onOnlineStatusMap(HashMap<String, Boolean> onlineStatusMap);

    /** A new match notice (custom type 100) arrived. */
    void onNewMessage(IMWrapTimMessage message);

    /**
     * Sessions to merge into the list: new or changed IM conversations, or the recent match
     * sessions, newest first.
     */
    void onMatchListUpdated(List<SessionItem> matchList);

    /** Match sessions were removed: the marks on the list must be read again. */
    void onMatchRefresh();

    void onTimeUpdate(long time);

    /** The circle (chat room) interaction row changed. */
    void onCircleMessage();

    /** The birthday notice row changed. */
    void onBirthdayMessage();
}
