/*
 * Immutable identity of a PK user: uid, nick and head.
 */
package app.live.pk

data class PrileTecUserInfo(val uid: Int, val nick: String, val head: String)
