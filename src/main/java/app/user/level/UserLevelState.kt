/*
 * Immutable input for DrawLevelBadge: title text, a 1-based icon level and the layout size.
 */
package app.user.level

data class UserLevelState(
    val levelTitle: String = "",
    val level: Int = 0,
    val size: BadgeSize = BadgeSize.SMALL
)
