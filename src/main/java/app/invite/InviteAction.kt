/*
 * Two invite flows; PartyInviteViewModel takes one as its inviteType.
 */
package app.invite

enum class InviteAction {
    Invite,
    Apply
}
