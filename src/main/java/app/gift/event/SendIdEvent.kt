/*
 * Gift event that carries one send identifier as a string.
 */
package app.gift.event

class SendIdEvent(
    val sendId: String
) : GiftEvent
