package app.notice3

import java.io.Serializable
import kf.c_2

/**
 * Implements Serializable, so every field added here must be serializable too.
 */
data class MatchSuccessNotice(
    @c_2("uid") val uid: Int,
    @c_2("nick") val nick: String,
    @c_2("avatar") val avatar: String
) : Serializable
