package listener

/**
 * A comment row asks to reply: the nick and uid of the user answered, the id of the top-level
 * comment and the id of the reply answered (0 when the comment itself is answered).
 */
interface ReplyListener {
    fun onReply(nick: String?, uid: Int, commentId: Int, replyId: Int)
}
