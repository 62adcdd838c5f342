package app.chatroom

import a2.s1_2

class ResetPendingAction(
    private val flag: s1_2<Boolean>
) : Function0<Unit> {
    fun clearPendingSelection() {
        // This only clears the flag; the stored page is kept.
        CollapsingScaffold.setFlagValue(flag, false)
    }

    override fun invoke() { clearPendingSelection() }
}
