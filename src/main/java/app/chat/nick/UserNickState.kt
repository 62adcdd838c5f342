package app.chat.nick

/** A user's nick as shown in lists and cards, with the special nick background when the user has one. */
data class UserNickState(
    val nick: String?,
    val config: SpecialBackgroundConfig? = null,
)

/** Special ("colour") nick: a background image [url] behind the nick, drawn in text [color]. */
data class SpecialBackgroundConfig(
    val url: String,
    val color: Int,
)
