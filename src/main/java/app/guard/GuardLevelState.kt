/*
 * Holds the level number and badge size that GuardLevelBadge reads.
 */
package app.guard

data class GuardLevelState(
    val level: Int = 0,
    val size: GuardSize = GuardSize.SMALL
)
