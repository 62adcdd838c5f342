/*
 * The two PK modes, each holding a private code, 1 or 2.
 */
package app.live.pk

enum class PkMode(private val code: Int) {
    MatchMode(1),
    InviteMode(2)
}
