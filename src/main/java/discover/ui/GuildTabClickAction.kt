/*
 * Turns an Int callback into a no-argument function that always passes 0.
 */
package discover.ui

internal class GuildTabClickAction(private val onClick: (Int) -> Unit) : () -> Unit {
    fun runClick() = onClick(0)

    override fun invoke() = runClick()
}
