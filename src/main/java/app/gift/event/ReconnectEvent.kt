package app.gift.event

/** Tells the listeners of the room events that the voice channel is reconnecting (connection lost or interrupted). */
object ReconnectEvent : GiftEvent
