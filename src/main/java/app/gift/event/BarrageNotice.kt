package app.gift.event

/** Tells the listeners of the room events to reload what they show (e.g. after a failed room entry). */
object BarrageNotice : GiftEvent
