/*
 * Holds one notice's id, uid, text content and avatar as plain values.
 */
package app.notice2

class Notice(
     val id: Int,
     val uid: String,
     val content: String,
     val avatar: String
)
