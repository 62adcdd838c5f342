/*
 * Renders the fans-group cell of a lazy grid with icon_fans_def and fans_group_function_title. A
 * tap runs onClick and afterwards sets transitionState's target to false. That tap lambda is
 * remembered in the composer and reused across recompositions when it is passed to
 * renderHeaderStatic.
 */
package app.liveroom3

import androidx.compose.runtime.Composer
import androidx.compose.animation.core.MutableTransitionState
import com.km.core.R
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import kotlin.jvm.functions.Function3

internal class WelviLioItem(
    private val onClick: () -> Unit,
    private val transitionState: MutableTransitionState<Boolean>,
) : Function3<LazyGridItemScope, Composer, Int, Unit> {

    override fun invoke(scope: LazyGridItemScope, composer: Composer, flag: Int) {
        // Skipping happens only when flag masked by 17 leaves exactly 16 and the composer is
        // skipping; flag 16 qualifies, flag 17 does not.
        if ((flag and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(-2085243570)
            val invalid = composer.changed(onClick) or composer.changedInstance(transitionState)
            var remembered = composer.rememberedValue()
            // The remembered lambda is swapped out only if onClick changed by equality,
            // transitionState changed by identity, or no value exists yet.
            if (invalid || remembered === Composer.Empty) {
                // 点击后收起面板
                val onWelviLioClicked: () -> Unit = {
                    onClick()
                    transitionState.targetState = false
                }
                remembered = onWelviLioClicked
                composer.updateRememberedValue(onWelviLioClicked)
            }
            @Suppress("UNCHECKED_CAST")
            val onWelviLioClicked1 = remembered as () -> Unit
            composer.endReplaceGroup()

            LiveHomeComposables.renderHeaderStatic(
                null,
                false,
                R.drawable.icon_fans_def,
                R.string.fans_group_function_title,
                onWelviLioClicked1,
                composer,
                0,
                3
            )
        }
    }

}
