/*
 * Picks which of the two layouts DrawLevelBadge draws; SMALL is UserLevelState's default.
 */
package app.user.level

enum class BadgeSize {
    SMALL,
    LARGE
}
