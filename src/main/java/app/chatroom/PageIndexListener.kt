package app.chatroom

import a2.s1_2

class PageIndexListener(
    private val onPageSelected: (Int) -> Unit,
    private val flag: s1_2<Boolean>
) : Function1<Int, Unit> {
    fun onPageIndexSelected(index: Int) {
        // The flag is cleared before the callback, so onPageSelected sees it false.
        CollapsingScaffold.setFlagValue(flag, false)
        onPageSelected(index)
    }

    override fun invoke(p: Int) { onPageIndexSelected(p) }
}
