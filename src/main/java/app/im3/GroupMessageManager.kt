/*
 * Routes incoming group messages from the IM SDK to callbacks registered per group id, and sends
 * custom and image messages to groups. queueMessage buffers messages for ids that have no callback
 * set yet. registerListener replays that buffer in arrival order and then drops it.
 * dispatchMessage wraps each message with toWrapMessage and delivers it to every tag for global
 * groups, or only to that group's tag otherwise, then clears the group's unread count. The single
 * lazily built instance is also the SDK group listener, and it forwards member invitations and
 * group dismissals to the matching tag.
 */
package app.im3

import app.ab.GlobalConfigHelper
import app.rtc.GroupMessageCallback
import app.rtc.MessageSendCallback
import app.util.AppLogger
import com.km.core.model.im.IMWrapGroupMessage
import com.tencent.imsdk.group.GroupInfoChangeItem
import com.tencent.imsdk.group.GroupListener
import com.tencent.imsdk.group.GroupManager
import com.tencent.imsdk.group.GroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import org.json.JSONObject
import java.nio.charset.StandardCharsets
import java.util.LinkedList

class GroupMessageManager : GroupListener() {

    /**
     * Resolved on first use, which the init block triggers at once, so the SDK instance is fetched
     * during construction.
     */
    private val groupManager : GroupManager by lazy { GroupManager.getInstance() }

    // Messages received for a group before any listener is registered for it
    private val pendingMessages: HashMap<String?, LinkedList<V2TIMMessage>> by lazy { HashMap() }

    init {
        // Because sharedInstance is lazy, the first getInstance call both builds this object and
        // starts group event delivery to it.
        groupManager.setGroupListener(this)
    }

    /**
     * Holds the callbacks for one tag. Being a set, adding an equal callback twice keeps one entry
     * and notifies it once; addListener returns false in that case.
     */
    class GroupCallbackSet {
        private val listeners: MutableSet<MessageSendCallback> by lazy { mutableSetOf() }

        fun addListener(listener: MessageSendCallback) : Boolean {
            return listeners.add(listener)
        }

        fun notifyMessage(message: IMWrapGroupMessage) {
            for (listener in listeners) {
                listener.onSent(message)
            }
        }

        /**
         * Dismissal reaches callbacks through onError, with the group id as its only argument.
         */
        fun notifyGroupDismissed(groupId: String) {
            for (listener in listeners) {
                listener.onError(groupId)
            }
        }

        /**
         * Invitation reaches callbacks through onMessageUpdated, carrying the group id and the
         * inviting user's id.
         */
        fun notifyMemberInvited(groupId: String, memberId: String) {
            for (listener in listeners) {
                listener.onMessageUpdated(groupId, memberId)
            }
        }
    }

    /**
     * Keyed by tag, which dispatchMessage and the SDK callbacks match against the group id; the
     * key is nullable so queueMessage's nullable id can be looked up.
     */
    private val listeners: MutableMap<String?, GroupCallbackSet> by lazy { mutableMapOf() }

    fun registerListener(tag: String, listener: MessageSendCallback) {
        // The first callback for a tag creates its set; later callbacks join it.
        if (!listeners.containsKey(tag)) {
            listeners[tag] = GroupCallbackSet().also { it.addListener(listener) }
        } else {
            listeners[tag]?.addListener(listener)
        }
        // The tag now has a set, so dispatchMessage delivers each buffered message in insertion
        // order. The buffer is removed afterwards so nothing is delivered twice.
        if (pendingMessages.containsKey(tag)) {
            pendingMessages[tag]?.forEach {
                dispatchMessage(tag, it)
            }
            pendingMessages.remove(tag)
        }
    }

    /**
     * Drops every callback under the tag at once, along with any still-buffered messages; later
     * messages for it buffer again through queueMessage.
     */
    fun unregisterListener(tag: String) {
        if (listeners.containsKey(tag)) {
            listeners.remove(tag)
        }
        if (pendingMessages.containsKey(tag)) {
            pendingMessages.remove(tag)
        }
    }

    /**
     * A null id is ignored entirely: nothing is delivered and the unread count is left alone.
     */
    fun dispatchMessage(groupId: String?, message: V2TIMMessage) {
        if (groupId != null) {
            val wrap = toWrapMessage(groupId, message)
            // Messages of global groups go to every registered listener
            val globalIds = GlobalConfigHelper.getConfigFlow().value.globalGroupIds
            // Example: if globalGroupIds holds "g1", a message for "g1" reaches the callbacks of
            // every tag, including tags registered under other ids; otherwise only tag "g1" gets
            // it.
            if (globalIds != null && globalIds.contains(groupId)) {
                listeners.forEach { it.value.notifyMessage(wrap) }
            } else {
                listeners[groupId]?.notifyMessage(wrap)
            }
            // Runs even when no callback received the message.
            ConversationManager.getInstance().cleanGroupUnread(groupId, null)
        }
    }

    fun queueMessage(groupId: String?, message: V2TIMMessage?) {
        if (message == null) {
            return
        }
        // Only the presence of a set for this exact id is checked, so a global-group message with
        // no tag of its own is buffered rather than broadcast.
        if (!listeners.containsKey(groupId)) {
            if (!pendingMessages.containsKey(groupId)) {
                pendingMessages[groupId] = LinkedList()
            }
            pendingMessages[groupId]?.add(message)
        } else {
            dispatchMessage(groupId, message)
        }
    }

    override fun onMemberInvited(groupId: String?, opUser: GroupMemberInfo?, memberList: MutableList<GroupMemberInfo>?) {
        super.onMemberInvited(groupId, opUser, memberList)
        // The invited member list is not forwarded, only the inviter's id, which becomes an empty
        // string when opUser or its userID is null.
        if (groupId != null) {
            listeners[groupId]?.notifyMemberInvited(groupId, opUser?.userID ?: "")
        }
    }

    override fun onGroupInfoChanged(groupId: String?, changeInfoList: MutableList<GroupInfoChangeItem>?) {
        AppLogger.logError("onGroupInfoChanged", "${changeInfoList.toString()}")
        super.onGroupInfoChanged(groupId, changeInfoList)
    }

    override fun onGroupDismissed(groupId: String?, opUser: GroupMemberInfo?) {
        super.onGroupDismissed(groupId, opUser)
        if (groupId != null) {
            listeners[groupId]?.notifyGroupDismissed(groupId)
        }
    }

    override fun onGroupAttributeChanged(groupId: String?, attributes: MutableMap<String, String>?) {
        AppLogger.logError("onGroupInfoChanged", "${attributes.toString()}")
        super.onGroupAttributeChanged(groupId, attributes)
    }

    /**
     * The JSON is stored as UTF-8 bytes in the custom element, which is where toWrapMessage reads
     * the body back from.
     */
    fun sendCustomMessage(groupId: String, body: JSONObject, callback: GroupMessageCallback?) {
        val data = V2TIMManager.getMessageManager().createCustomMessage(
            body.toString().toByteArray(StandardCharsets.UTF_8)
        )
        ImMessageSender.getInstance().sendMessageWithOptions(
            data,
            null,
            groupId,
            1,
            object : V2TIMSendCallback<V2TIMMessage> {
                override fun onProgress(progress: Int) {
                    callback?.onProgress(progress)
                }

                override fun onError(code: Int, desc: String?) {
                    callback?.onFailed(code, desc)
                }

                // The callback gets null when the SDK returns no message or one without a group
                // id.
                override fun onSuccess(sentMessage: V2TIMMessage?) {
                    callback?.onMessage(
                        if (sentMessage == null || sentMessage.groupID == null) null else toWrapMessage(
                            sentMessage.groupID,
                            sentMessage
                        )
                    )
                }

            }
        )
    }

    /**
     * Returns a wrap built before sending so the caller can show the message at once. onSuccess
     * hands back this same object, not one rebuilt from the sent message, so its body never gains
     * the uploaded URLs.
     */
    fun sendImageMessage(groupId: String, path: String, body: JSONObject, callback: GroupMessageCallback?) : IMWrapGroupMessage {
        val data = V2TIMManager.getMessageManager().createImageMessage(path)
        // cloudCustomData is the JSON that toWrapMessage enriches with the image fields.
        data.cloudCustomData = body.toString()
        val wrap = toWrapMessage(groupId, data)
        ImMessageSender.getInstance().sendMessageWithOptions(
            data,
            null,
            groupId,
            1,
            object : V2TIMSendCallback<V2TIMMessage> {
                override fun onProgress(progress: Int) {
                    callback?.onProgress(progress)
                }

                override fun onError(code: Int, desc: String?) {
                    callback?.onFailed(code, desc)
                }

                override fun onSuccess(sentMessage: V2TIMMessage?) {
                    callback?.onMessage(wrap)
                }

            }
        )
        return wrap
    }

    companion object {

        private val sharedInstance: GroupMessageManager by lazy { GroupMessageManager() }
        @JvmStatic
        fun getInstance() = sharedInstance

        /**
         * The body source depends on the element: a non-image message uses the custom element
         * bytes, and an image message uses cloudCustomData with image fields written into its
         * "Data" object.
         */
        fun toWrapMessage(groupId: String, message: V2TIMMessage) : IMWrapGroupMessage {
            val wrap = IMWrapGroupMessage()

            wrap.groupId = groupId
            wrap.timestamp = message.timestamp
            wrap.status = message.status

            val out = if (message.imageElem == null) {
                // A message with neither element gets an empty body string rather than an unset
                // one.
                message.customElem?.data?: ByteArray(0)
            } else {
                val userInfo = message.cloudCustomData
                if (userInfo.isNotEmpty()) {
                    try {
                        val json = JSONObject(userInfo)
                        // Without a "Data" object the puts do nothing and the body is the
                        // unchanged cloudCustomData.
                        val jsonData = json.optJSONObject("Data")
                        // imageList[2] is read as the thumbnail and [0] as the original. Before
                        // sending the list is still empty: then both stay unset and the sender's
                        // own copy shows from its local path.
                        jsonData?.put("imageUrlThumb", message.imageElem.imageList.getOrNull(2)?.url?.takeIf { it.isNotEmpty() })
                        jsonData?.put("imageUrlOrigin", message.imageElem.imageList.getOrNull(0)?.url?.takeIf { it.isNotEmpty() })
                        // A blank or missing value becomes null, and org.json's put with null
                        // removes the key, so stale keys from the sender's JSON are removed
                        // instead of being kept as empty strings.
                        jsonData?.put("path", message.imageElem.path?.takeIf { it.isNotEmpty() })
                        json.toString().toByteArray(Charsets.UTF_8)
                    } catch (ex: Exception) {
                        // Malformed JSON is only logged, and the wrap keeps no body.
                        AppLogger.logNotice(ex.message)
                        null
                    }
                } else {
                    null
                }
            }

            if (out != null) {
                wrap.body = String(out, Charsets.UTF_8)
            }
            return wrap
        }
    }
}
