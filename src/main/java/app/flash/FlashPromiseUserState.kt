package app.flash

/** 赴约的用户 */
data class FlashPromiseUserState(
    val uid: Int,
    val headUrl: String,
    val name: String
)
