/*
 * Callback interface whose implementers receive one live message item per call.
 */
package app.livemsg

import com.km.core.room.model.LiveMsgItem

interface LiveMsgListener {
    fun onMessage(item: LiveMsgItem)
}
