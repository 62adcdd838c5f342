/*
 * Shows a full-screen overlay that fades and slides in from the left when visible becomes true,
 * and fades and slides out to the left when it becomes false. A tappable backdrop reports
 * dismissal, and showControls sits centered on top of it.
 */
package app.chat.rank

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import app.fans2.showControls

@Composable
fun FloatingDialog(
    modifier: Modifier = Modifier,
    visible: Boolean,
    onDismissRequest: () -> Unit,
    onClickClose: () -> Unit,
    onClickMini: () -> Unit,
) {
    // Because the state starts at the current visible value, a dialog that is visible on its first
    // composition appears without an enter animation.
    val transitionState = remember { MutableTransitionState(visible) }
    // This is reassigned on every recomposition so the animation always heads toward the latest
    // visible value.
    transitionState.targetState = visible

    AnimatedVisibility(
        visibleState = transitionState,
        modifier = modifier.fillMaxSize(),
        enter = fadeIn() + slideInHorizontally(
            initialOffsetX = { -it }
        ),
        exit = fadeOut() + slideOutHorizontally(
            targetOffsetX = { -it }
        ),
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // This backdrop is declared before showControls, so it lies beneath the controls; taps
            // that land outside the controls reach it and call onDismissRequest.
            Box(modifier = Modifier
                .fillMaxSize()
                .clickable {
                    onDismissRequest()
                })
            showControls(
                modifier = Modifier.pointerInput(Unit) {}, onClickClose,
                onClickMini
            )
        }
    }
}
