/*
 * Marker interface that makes every gift event also a WalletEvent.
 */
package app.gift.event

import app.ui.WalletEvent

interface GiftEvent : WalletEvent
