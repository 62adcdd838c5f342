/*
 * Callbacks for opening, a text message, an error and closing.
 */
package com.quavovo.solrivo.function.make_friends.match

interface MatchActionListener {
    fun onOpen()
    fun onMessage(txt: String)
    fun onError()
    fun onClose()
}
