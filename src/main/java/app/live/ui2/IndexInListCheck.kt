/*
 * Returns true when the member's user id appears in the given list.
 */
package app.live.ui2

internal class IndexInListCheck(
    private val list: List<Int>,
    private val member: PartyMember,
) : () -> Boolean {
    override fun invoke(): Boolean = member.userId in list
}
