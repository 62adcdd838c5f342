/*
 * Callback contract through which one live message item is delivered.
 */
package livemsg

import com.km.core.room.model.LiveMsgItem

interface LiveMsgListener {
    fun onLiveMsg(msg: LiveMsgItem)
}
