/*
 * Singleton contract for the host of a live room's group chat. It supplies the room's Fragment and
 * enters, reconnects, pauses, resumes or leaves the room. It builds and sends group messages,
 * commands and notices, and registers a ThrottleListener and a SessionItemsCallback. The outcomes
 * of creating or sending a message come back through GroupMessageCallback or MessageSendCallback.
 */
package app.live3

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.rtc.GroupMessageCallback
import app.rtc.MessageSendCallback
import app.rtc.ThrottleListener
import callbacks.SessionItemsCallback
import com.km.core.model.im.IMWrapGroupMessage
import org.json.JSONObject
import com.therouter.inject.Singleton

@Singleton
interface LiveRoomHost {
    fun getFragment(): Fragment
    fun setTitle(msgId: String)
    fun setRoomId(groupId: String)
    fun sendTo(groupId: String, listener: MessageSendCallback)
    /**
     * Returns the built message at once, and also takes a callback that later receives progress,
     * the result message or a failure code.
     */
    fun createMessage(groupId: String, path: String, jsonObject: JSONObject, callback: GroupMessageCallback): IMWrapGroupMessage
    fun sendCommand(desc: String, json: JSONObject, id:String?, groupId: String?)
    fun sendNotice(desc: String, json: JSONObject, id:String?, groupId: String?)
    fun hideKeyboard()
    fun clearMessages()
    fun leaveRoom()
    fun setRtcListener(listener: ThrottleListener)
    fun setGiftListener(listener: SessionItemsCallback)
    fun pauseRoom()
    fun resumeRoom()
    fun sendMessage(desc: String, json: JSONObject, id:String?, groupId: String?)
    fun enterRoom(roomId:Long,userId: String?,name:String?, activity:FragmentActivity)
    fun reconnect()
    /**
     * Unlike sendMessage, this reports the outcome through the callback and takes no id.
     */
    fun sendMessageWithCallback(
        groupId: String,
        jsonObject: JSONObject,
        callback: GroupMessageCallback
    )
}
