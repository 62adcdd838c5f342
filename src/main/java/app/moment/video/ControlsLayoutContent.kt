/*
 * Composes the video screen inside a ConstraintLayout scope: the video surface, loading and
 * buffering indicators, a top gradient, a slot shown while paused, a time label shown while
 * playing, and the seek slider. One remembered float state, sliderTime, holds the shared progress
 * fraction. A collector effect is built from it while playing, the slider listeners write it, and
 * the slider and time label read it. Each composition resets the scope and re-creates its
 * references before declaring constraints.
 */
package app.moment.video

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.compose.foundation.layout.navigationBarsPadding

class ControlsLayoutContent(
    private val trigger: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onReset: () -> Unit,
    private val videoState: MomentVideoContent.VideoState,
    private val follow: ExoPlayer,
    private val renderFlags: Int,
    private val optionalContent: (@Composable () -> Unit)? ,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        trigger.value = Unit

        // The helper hash is taken before reset so that a difference after all constraints are
        // declared can schedule onReset.
        val saved = scope.helpersHashCode
        scope.reset()

        // These three refs are for the paused-only slot, the slider and the time label; the
        // indicators and overlay each get a fresh createRef below.
        val (lockRef, sliderRef, contentRef) = scope.createRefs()

        // 视频视图
        MomentVideoContent.renderVideoView(Modifier.fillMaxSize(), videoState, follow)

        // 加载状态指示器
        val loadingModifier = with(scope) { Modifier.constrainAs(scope.createRef(), AnchorStartConstraint) }
        // Buffering below also requires isPrepared, so the loading and buffering indicators never
        // both target visible.
        Crossfade(
            !videoState.isPrepared, loadingModifier,
            label = "",
            content = ComposableSingletons.MomentVideoContentKt.loadingContent,
        )

        // 缓冲状态指示器
        val bufferingModifier = with(scope) { Modifier.constrainAs(scope.createRef(), AnchorEndConstraint) }
        val showBuffering = videoState.isPrepared && videoState.isBuffering
        Crossfade(
            targetState = showBuffering, modifier = bufferingModifier,
            label = "",
            content = ComposableSingletons.MomentVideoContentKt.bufferingContent,
        )

        // The overlay is 210dp tall and pinned to the parent's top, with a gradient running from
        // black at the top to transparent.
        val overlayModifier = with(scope) { Modifier.constrainAs(scope.createRef(), FillWidthConstraint) }
            .fillMaxWidth()
            .height(210.dp)
        val overlayBrush = Brush.verticalGradient(listOf(Color.Black, Color.Transparent))
        Spacer(modifier = overlayModifier.background(overlayBrush))

        // Remembered without keys, so the fraction survives recomposition.
        val sliderTime = remember { mutableFloatStateOf(0f) }
        // Derived, so readers are invalidated only when isPlaying flips.
        val showLock = remember { derivedStateOf { !videoState.isPlaying } }

        val lockContent = optionalContent

        // Shown only while paused and only when optionalContent is non-null, 20dp below the
        // slider.
        val lockVisible = !videoState.isPlaying && lockContent != null
        val lockEnter = fadeIn()
        val lockExit = fadeOut()
        val lockParams = remember(sliderRef) { LabelConstraint(sliderRef) }
        val lockParams2 = with(scope) { Modifier.constrainAs(lockRef, lockParams) }
        AnimatedVisibility(lockVisible, lockParams2,
            enter = lockEnter,
            exit = lockExit,
            content = OptionalContentWrapper(lockContent),
        )

        val timeVisible = videoState.isPlaying
        val timeContent = remember(sliderRef) { TimeLabelConstraint(sliderRef) }
        val timeTargetState = with(scope) { Modifier.constrainAs(contentRef, timeContent) }
        AnimatedVisibility(timeVisible, modifier = timeTargetState,
            enter = fadeIn(),
            exit = fadeOut(),
            content = TimeLabelContent(videoState, sliderTime),
        )

        // Position over width while playing, else 0; position 30 with width 120 gives 0.25.
        val playProgress = remember(videoState) {
            derivedStateOf {
                if (videoState.isPlaying) videoState.position.toFloat() / videoState.width else 0f
            }
        }

        // This effect runs only while playing and leaves composition as soon as playback pauses.
        if (!MomentVideoContent.getBoolTStateValue(showLock)) {
            // The coroutine body is built from playProgress and sliderTime. Its Unit key keeps it
            // from restarting on recomposition, so it lives until this block leaves composition.
            val createdEffect = remember(playProgress) { FloatStateCollector(playProgress, sliderTime) }
            val effectFlag = Unit
            LaunchedEffect(effectFlag, createdEffect)
        }
        // Keyed by videoState, so this loop restarts whenever a different videoState instance
        // arrives.
        val changedEffect: TimerResetLoop = remember(videoState) { TimerResetLoop(videoState) }
        LaunchedEffect(videoState, changedEffect)

        val progressModifier = with(scope) {
            Modifier.navigationBarsPadding().height(10.dp)
                .fillMaxWidth()
                .constrainAs(sliderRef, ProgressConstraint)
        }
        val progressEnabled = videoState.width > 0 // 视频尚未准备时灰不可用

        val sliderProgress = remember { ProgressFractionSupplier(sliderTime) }

        // All three listeners write sliderTime. The finished and changed ones also seek follow,
        // and the started and finished ones set playWhenReady to true and false.
        val seek = remember(videoState, follow) { SeekFinishedListener(videoState, follow,sliderTime) }
        val seekStartListener = remember(videoState) {
            SeekStartedListener(videoState,sliderTime)
        }
        val drag2 = remember(follow, videoState) {
            SeekChangedListener(follow,videoState,sliderTime)
        }
        MomentVideoContent.renderProgressSlider(progressModifier, progressEnabled,
            sliderProgress, seek,  seekStartListener, drag2,)

        // If the helper hash differs from the saved value, onReset is run as a SideEffect, after
        // this composition is applied.
        val hasChain = scope.helpersHashCode != saved
        if (hasChain) {
            SideEffect(onReset)
        }
    }
}
