package im.callback

import com.km.tim.model.IMWrapTimMessage

/**
 * Single-method callback for a wrapped received message and its index. Being a fun interface, it
 * can be passed as a lambda.
 */
fun interface MessageReceiveListener {
    fun onMessageReceived(message: IMWrapTimMessage, index: Int)
}
