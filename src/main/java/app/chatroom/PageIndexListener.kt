/*
 * Handles a page selection by clearing flag first and then forwarding the index, so onPageSelected
 * already sees flag as false.
 */
package app.chatroom

import androidx.compose.runtime.MutableState

class PageIndexListener(
    private val onPageSelected: (Int) -> Unit,
    private val flag: MutableState<Boolean>
) : Function1<Int, Unit> {
    fun onPageIndexSelected(index: Int) {
        flag.value = false
        onPageSelected(index)
    }

    override fun invoke(p: Int) { onPageIndexSelected(p) }
}
