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
    fun setTitle(s: String)
    fun setRoomId(s: String)
    fun sendTo(userId: String, param: MessageSendCallback)
    fun createMessage(content: String, type: String, msgId: JSONObject, callback: GroupMessageCallback): IMWrapGroupMessage
    /**
     * The id may be null here, as in sendNotice and sendMessage, which share this shape.
     */
    fun sendCommand(msgCat: String, msgSend: JSONObject, id:String?, type1: String?)
    fun sendNotice(msgType: String, msgSend: JSONObject, id:String?, type1: String?)
    fun hideKeyboard()
    fun clearMessages()
    fun leaveRoom()
    fun setRtcListener(listener: ThrottleListener)
    fun setGiftListener(listener: SessionItemsCallback)
    fun pauseRoom()
    fun resumeRoom()
    fun sendMessage(type: String, data: JSONObject, id:String?, type1: String?)
    /**
     * This needs a FragmentActivity, so a plain Context is not enough to enter a room.
     */
    fun enterRoom(id:Long,type: String?,pwd:String?, activity:FragmentActivity)
    fun reconnect()
    /**
     * Unlike sendMessage, this reports the outcome through the callback and takes no id or type1.
     */
    fun sendMessageWithCallback(
        type: String,
        data: JSONObject,
        callback: GroupMessageCallback
    )
}
