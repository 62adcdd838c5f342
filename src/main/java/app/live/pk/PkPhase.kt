/*
 * PK phases with public codes 4 and 5, contest then punishment.
 */
package app.live.pk

enum class PkPhase(val code: Int) {
    PkStage(4),
    PunishStage(5)
}
