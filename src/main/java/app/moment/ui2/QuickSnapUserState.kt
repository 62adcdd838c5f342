package app.moment.ui2

/**
 * Value-compared data for one quick-snap user row. Equality covers all five fields.
 */
data class QuickSnapUserState(
    val uid: Int,
    val id: String,
    val headUrl: String,
    val thumbnail: String,
    val name: String
)
