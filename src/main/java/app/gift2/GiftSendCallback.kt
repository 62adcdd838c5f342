package app.gift2

/**
 * What the send button of a gift in the SEND state reports ([SendButton]): a send while it is
 * pressed, with the gift's current send count, and a tap on one of the preset amounts beside it
 * (0 for the custom entry, whose label is not a number).
 */
interface GiftSendCallback {

    fun onSend(count: Int)

    fun onSelectCount(count: Int)
}
