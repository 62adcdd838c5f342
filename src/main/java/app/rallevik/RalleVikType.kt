/*
 * Two-value tag, Match or Invite, stored on each CompetitorCountdown.
 */
package app.rallevik

enum class RalleVikType {
    Match, Invite
}
