package app.focus

/**
 * One entry of the latest evaluations shown on a user's page: the rater's name, or null when the
 * evaluation was left anonymously, and the score given.
 */
data class OptionItem(
    val text: String?,
    val score: Float,
)
