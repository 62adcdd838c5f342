/*
 * Supplies the content of an animated-visibility block that shows LiveOpenPrompt, wiring its guide
 * callback to the live state, the caller's onGuideClick and the room-bar transition. The callback
 * is built inside a replace group and cached in the composer, so recompositions reuse the same
 * lambda until one of the three captured values changes.
 */
package app.liveroom3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import app.context.AppContextHolder
import app.fans2.RoomNavigator
import app.navigation.showToastRes
import androidx.compose.animation.core.MutableTransitionState
import com.km.core.R
import kotlin.jvm.functions.Function3
import recommend.LiveViewModel

internal class AnimatedVisibilityContent(
    private val state: LiveViewModel.LiveState,
    private val onGuideClick: () -> Unit,
    private val openRoomBarTransitionState: MutableTransitionState<Boolean>,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    override fun invoke(scope: AnimatedVisibilityScope, c: Composer, flag: Int) {
        c.startReplaceGroup(-761143514)
        // A new callback is built when state or onGuideClick differs by equality or the transition
        // state is a different instance; `or` evaluates every changed call on each pass.
        val invalid = c.changed(state) or c.changed(onGuideClick) or c.changedInstance(openRoomBarTransitionState)
        var remembered = c.rememberedValue()
        if (invalid || remembered === Composer.Empty) {
            // 关闭引导后，若不在房间中则展开房间栏
            val onGuideClicked: () -> Unit = {
                state.setShowGuide(false)
                onGuideClick()
                if (RoomNavigator.getRunningRoom() != null) {
                    showToastRes(AppContextHolder.getContext(), R.string.cant_leave_room_now)
                } else {
                    openRoomBarTransitionState.targetState = true
                }
            }
            remembered = onGuideClicked
            c.updateRememberedValue(onGuideClicked)
        }
        @Suppress("UNCHECKED_CAST")
        val onGuideClicked1 = remembered as () -> Unit
        c.endReplaceGroup()
        LiveOpenPrompt(null, onGuideClicked1, c, 0, 1)
    }

}
