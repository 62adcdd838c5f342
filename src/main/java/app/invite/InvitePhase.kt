/*
 * Three phases, each carrying a fixed Int value from 0 to 2.
 */
package app.invite

enum class InvitePhase(val value: Int) {
    Idle(0),
    Inviting(1),
    Mic(2)
}
