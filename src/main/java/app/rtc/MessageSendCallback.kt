/*
 * Receives a sent message, an error text or a typed update.
 */
package app.rtc

import com.km.core.model.im.IMWrapGroupMessage

interface MessageSendCallback {
    fun onSent(wrapper: IMWrapGroupMessage)
    fun onError(s: String)
    fun onMessageUpdated(type: String, message: String)
}
