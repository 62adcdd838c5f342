package app.live.model

/**
 * @param uid 用户 id
 */
data class ContributionUser(
    val uid: Int,
    val url: String
)
