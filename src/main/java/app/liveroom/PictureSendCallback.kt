/*
 * Flags chat messages after a failed picture send and refreshes the chat list, while message and
 * progress callbacks do nothing.
 */
package app.liveroom

import app.rtc.GroupMessageCallback
import com.km.core.model.im.IMWrapGroupMessage

class PictureSendCallback(private val picturePath: String) : GroupMessageCallback {
    override fun onMessage(m: IMWrapGroupMessage) {}

    override fun onFailed(code: Int, msg: String?) {
        if (code == 10101) {
            val ctrl = LiveRoomController.instance
            ctrl.chatAdapter.messages
                .filter { it.picturePath == picturePath }
                .forEach { it.pictrueSendFailed = true }
            ctrl.chatAdapter.notifyDataSetChanged()
        }
    }

    override fun onProgress(progress: Int) {}
}
