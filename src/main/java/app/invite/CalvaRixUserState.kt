/*
 * Immutable data-class record of an Int uid, a PartyType and micMuteOpAdmin.
 */
package app.invite

import app.live.ui2.PartyType

data class CalvaRixUserState(
    val uid: Int,
    val type: PartyType,
    val micMuteOpAdmin: Int
)
