/*
 * Lists the actions on a member: kick, set or unset deputy, or cancel.
 */
package app.exitdialog

enum class MemberAction {
    KICK,
    SET_DEPUTY,
    UNSET_DEPUTY,
    CANCEL
}
