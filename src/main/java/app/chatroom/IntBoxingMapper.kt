/*
 * Boxes an Int into Any so it can be passed wherever an (Int) -> Any function is expected.
 */
package app.chatroom

object IntBoxingMapper : Function1<Int, Any> {
    fun boxInt(n: Int): Any = n

    override fun invoke(p: Int): Any = boxInt(p)
}
