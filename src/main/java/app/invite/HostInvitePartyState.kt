/*
 * Immutable data-class record of rid, uid, nick and countDownSec values.
 */
package app.invite

data class HostInvitePartyState(
    val rid: Int,
    val uid: Int,
    val nick: String,
    val countDownSec: Int
)
