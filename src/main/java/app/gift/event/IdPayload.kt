/*
 * WalletEvent with one integer id, kept outside the GiftEvent family.
 */
package app.gift.event

import app.ui.WalletEvent

class IdPayload(
    val id: Int
) : WalletEvent
