/*
 * Gift event that holds a single integer id and nothing else.
 */
package app.gift.event

class IdEvent(
    val id: Int
) : GiftEvent
