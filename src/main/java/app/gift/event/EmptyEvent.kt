/*
 * Gift event that carries no data at all.
 */
package app.gift.event

class EmptyEvent : GiftEvent
