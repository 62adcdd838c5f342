/*
 * Shows a bottom-anchored dialog whose content fades and slides in from below while the window dim
 * animates with it. A remembered transition state follows `visible`, and the platform dialog stays
 * composed while that state is either current or targeted, so the exit animation can finish before
 * the window closes. Dismiss requests from the window only set the target to false; the caller's
 * onDismissRequest runs once the animated content leaves composition.
 */
package dialog

import android.graphics.Color
import android.view.Gravity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider

@Composable
public fun Dialog(
    visible: Boolean,
    dimAmount: Float = 0.4f,
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(usePlatformDefaultWidth = false),
    content: @Composable () -> Unit,
) {
    val isVisibleTransitionState: MutableTransitionState<Boolean> = remember { MutableTransitionState(false) }
    // The target is set after the first composition, so the state starts at false and the enter
    // animation plays on first show.
    LaunchedEffect(visible) { isVisibleTransitionState.targetState = visible }
    // Back presses and outside taps only start the exit animation; they do not call
    // onDismissRequest directly.
    val resetVisibility: () -> Unit = { isVisibleTransitionState.targetState = false }
    if (isVisibleTransitionState.currentState || isVisibleTransitionState.targetState) {
        Dialog(onDismissRequest = resetVisibility, properties = properties) {
            val dialogWindowProvider = LocalView.current.parent as DialogWindowProvider
            val transition = rememberTransition(isVisibleTransitionState)
            // Follows the same transition as the content, for example from the default 0.4 down to
            // 0 while exiting.
            val dim: Float by
            transition.animateFloat(
                label = "",
            ) { isVisible ->
                if (isVisible) dimAmount else 0f
            }
            // Previews have no real dialog window, so the window setup is skipped there.
            if (!LocalInspectionMode.current) {
                // This runs after every recomposition, so each new dim frame is pushed to the
                // window.
                SideEffect {
                    dialogWindowProvider.window.setGravity(Gravity.BOTTOM)
                    dialogWindowProvider.window.setWindowAnimations(-1)
                    dialogWindowProvider.window.setDimAmount(dim)
                    dialogWindowProvider.window.setNavigationBarColor(Color.WHITE)
                }
            }
            // The slide offset is the content's full height, so the content enters from below the
            // bottom edge and exits the same way.
            AnimatedVisibility(
                visibleState = isVisibleTransitionState,
                enter = fadeIn() + slideInVertically { it },
                exit = fadeOut() + slideOutVertically { it },
            ) {
                // The caller is notified once the exit animation has finished and the content leaves composition.
                DisposableEffect(Unit) {
                    onDispose {
                        onDismissRequest()
                    }
                }
                content()
            }
        }
    }
}
