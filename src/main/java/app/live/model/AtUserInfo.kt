/*
 * Serializable pair of a user id and a nickname.
 */
package app.live.model

import java.io.Serializable

data class AtUserInfo(val uid: Int, val nick: String) : Serializable
