package app.im

import androidx.fragment.app.Fragment
import app.gift.model.ReceiveStatus
import app.im2.LoginRetryManager
import app.im3.ConversationManager
import app.im3.GroupMessageManager
import app.im3.IMManager
import app.im3.IMMessageManager
import app.im3.ImMessageFlow
import app.im3.ImMessageSender
import app.im3.MessageBuilder
import app.live3.LiveRoomHost
import app.rtc.GroupMessageCallback
import app.rtc.MessageSendCallback
import app.rtc.ThrottleListener
import callbacks.ConversationListListener
import callbacks.SessionItemsCallback
import com.km.core.model.SessionItem
import com.km.core.model.im.IMWrapGroupMessage
import com.km.tim.model.IMWrapTimMessage
import com.km.tim.ui.session.SessionFragment
import com.km.tim.ui.room.LiveImChatDialog
import im.callback.ConversationEventListener
import im.callback.ConversationListener
import org.json.JSONObject

/**
 * Bridges live-room calls to the IM managers; most conversation callbacks from the two listener
 * interfaces do nothing here.
 */
internal class ImBridge : LiveRoomHost,
    ConversationEventListener,
    ConversationListener {
    private var listener: ThrottleListener? = null

    /**
     * Registers on construction, so every instance adds its own registration with
     * ConversationManager.instance.
     */
    init {
        ConversationManager.instance.addListener(this)
    }

    /**
     * Initializers and init blocks run in textual order, so this map is not yet assigned while
     * addListener runs above.
     */
    private val unreadCounts = HashMap<String, Int>()

    /**
     * Counts are keyed by oppositeId, so a repeated session replaces its earlier count rather than
     * adding to it.
     */
    override fun onMatchListUpdated(conversations: List<SessionItem>?) {
        conversations?.forEach { session ->
            unreadCounts[session.oppositeId] = session.mUnReadCount
            // The total is recomputed and sent once per session in the batch, e.g. counts {a=2,
            // b=3} send 5. The map is never empty here, so reduce cannot throw.
            val total = unreadCounts.values.reduce { acc, i -> acc + i }
            listener?.onThrottled(total)
        }
    }


    override fun onSyncFinished() {
    }

    override fun onCircleMessage() {
    }

    override fun onOnlineStatusMap(onlineStatusMap: HashMap<String, Boolean>?) {
    }

    override fun onProgress(userCount: Int, giftCount: Int) {

    }

    override fun onSessionRemovedById(groupId: String?) {

    }

    override fun onLoadStart() {
    }

    override fun onLoadFailed(status: Int) {
    }

    override fun onDataChanged() {
    }

    override fun enterRoom(
        roomId: Long,
        userId: String?,
        name: String?,
        activity: androidx.fragment.app.FragmentActivity
    ) {
        if (!activity.isFinishing) {
            val imDialog = LiveImChatDialog.create()
            imDialog.show(activity.supportFragmentManager, roomId, userId, name)
        }
    }

    /**
     * The messages tab page: the session page (flash dates above the conversation list).
     */
    override fun getFragment(): Fragment {
        return SessionFragment()
    }

    override fun onTimeUpdate(roomId: Long) {
    }

    override fun leaveRoom() {
        IMMessageManager.getInstance().setReceiptEnabled(true)
    }

    override fun onBirthdayMessage() {
    }

    override fun setRoomId(groupId: String) {
        GroupMessageManager.getInstance().unregisterListener(groupId)
    }

    override fun reconnect() {
        IMManager.getInstance().initSdk()
    }

    override fun sendMessage(
        desc: String,
        json: JSONObject,
        id: String?,
        groupId: String?
    ) {
        // sendMessage, sendNotice and sendCommand differ only in the type code 71, 78 or 77; this
        // bridge is passed as the send callback.
        ImMessageSender.getInstance().sendV2Message(
            MessageBuilder.createNotifyMessage(
                desc,
                json,
                71
            ),
            id,
            groupId,
            this
        )
    }

    override fun setRtcListener(listener: ThrottleListener) {
        // A new listener starts from empty counts and sees totals only from conversations changed
        // after it is set.
        unreadCounts.clear()
        this.listener = listener
    }

    override fun createMessage(
        groupId: String,
        path: String,
        jsonObject: JSONObject,
        callback: GroupMessageCallback
    ): IMWrapGroupMessage {
        return GroupMessageManager.getInstance()
            .sendImageMessage(groupId, path, jsonObject, callback)
    }

    override fun sendTo(groupId: String, listener: MessageSendCallback) {
        GroupMessageManager.getInstance().registerListener(groupId, listener)
    }

    override fun clearMessages() {
        LoginRetryManager.getInstance().scheduleRetry()
    }

    override fun onResult(
        id: Int,
        message: IMWrapTimMessage?
    ) {
    }

    override fun sendNotice(
        desc: String,
        json: JSONObject,
        id: String?,
        groupId: String?
    ) {
        ImMessageSender.getInstance().sendV2Message(
            MessageBuilder.createNotifyMessage(
                desc,
                json,
                78
            ),
            id,
            groupId,
            this
        )
    }

    override fun setGiftListener(conversationCallBack: SessionItemsCallback) {
        // Fetches one page of 20 from cursor 0; errorCode is ignored and a null list skips the
        // callback.
        ConversationManager.instance.getConversationList2(
            0, 20,
            object : ConversationListListener {
                override fun onConversationListLoaded(
                    cursor: Long,
                    conversations: List<SessionItem>?,
                    errorCode: Int
                ) {
                    // toList hands the callback its own copy of the list.
                    conversations?.toList()?.let(conversationCallBack::onSessionItemsChanged)
                }
            })
    }

    override fun onNewMessage(message: IMWrapTimMessage?) {
    }

    override fun setTitle(msgId: String) {
        // msgId must be among ImMessageFlow.sentMessages; first throws NoSuchElementException
        // otherwise.
        val message = ImMessageFlow.sentMessages.first { it.msgID == msgId }
        val json = JSONObject(message.customElem.extension.toString(Charsets.UTF_8))
        // The extension must hold an "info" object; optJSONObject returns null without one.
        val info = json.optJSONObject("info")
        info.put("cpStatus", ReceiveStatus.RECEIVE.code)
        json.put("info", info)

        // The edited JSON is written back as UTF-8 before modifyMessage; its completion callback
        // ignores every result.
        message.customElem.setExtension(json.toString().toByteArray(Charsets.UTF_8));
        IMMessageManager.getInstance().messageManager.modifyMessage(message) { _, _, _ ->
        }
    }

    override fun hideKeyboard() {
        IMManager.getInstance().uninitSdk()
    }

    override fun onSessionsLoaded(items: List<SessionItem>?) {

    }

    override fun sendMessageWithCallback(
        groupId: String,
        jsonObject: JSONObject,
        callback: GroupMessageCallback
    ) {
        GroupMessageManager.getInstance().sendCustomMessage(groupId, jsonObject, callback)
    }

    override fun sendCommand(
        desc: String,
        json: JSONObject,
        id: String?,
        groupId: String?
    ) {
        ImMessageSender.getInstance().sendV2Message(
            MessageBuilder.createNotifyMessage(
                desc,
                json,
                77
            ),
            id,
            groupId,
            this
        )
    }

    override fun pauseRoom() {
        // Without a listener, unread totals are not emitted until setRtcListener is called again.
        unreadCounts.clear()
        listener = null
    }

    override fun resumeRoom() {
        IMManager.getInstance().logout()
    }

    override fun onCountChanged(count: Int) {
    }

    override fun onRefreshStart() {
    }

    override fun onMatchRefresh() {
    }
}
