/*
 * Outcome of a PK: host wins, competitor wins, or neither.
 */
package app.live.pk

enum class PkResult {
    HostWin, CompetitorWin, NoWin
}
