/*
 * Gift event pairing an optional GiftPlayer item with a boolean flag.
 */
package app.gift.event

import gift.GiftPlayer

class FlaggedTarget(
    val target: GiftPlayer.GiftItem?,
    val flagged: Boolean
) : GiftEvent
