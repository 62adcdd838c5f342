/*
 * Shows a tappable 36 dp gift animation loaded from live_room_gift.svga, which stops on frame 0
 * after it has repeated twice. The view's onRepeat callback increments loopTimes. One effect
 * watches that count and clears isAnimating when it reaches two, and a second effect watches
 * isAnimating to start playback or step back to frame 0.
 */
package app.chat.rank

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.media.ui.SvgaAsset
import com.km.core.view.WrapSVGAImageView
import com.opensource.svgaplayer.SVGACallback

@Composable
fun SvgGiftView(modifier: Modifier = Modifier, onClick: () -> Unit) {
    val context = LocalContext.current
    val animationView = remember(context) {
        WrapSVGAImageView(context) // context 变化时重新创建
    }

    // 动画循环逻辑
    val loopTimes = remember { mutableIntStateOf(0) }
    // Starting at true makes the playback effect's first collection call startAnimation; once it
    // is false, nothing here sets it back to true.
    val isAnimating = remember { mutableStateOf(true) } // true = 播放中

    // 循环次数达到 2 次后停止播放
    LaunchedEffect(Unit) {
        // The flow emits only when the count changes; for example, the second onRepeat makes the
        // count 2, and playback is stopped.
        snapshotFlow { loopTimes.intValue }.collect { times ->
            if (times >= 2) {
                isAnimating.value = false
            }
        }
    }

    // 管理动画回调
    DisposableEffect(Unit) {
        val myCallback = object : SVGACallback {
            override fun onPause() {
            }

            override fun onStep(frame: Int, percentage: Double) {

            }

            override fun onFinished() {

            }

            override fun onRepeat() {
                loopTimes.intValue++
            }
        }
        animationView.callback = myCallback
        // 组件销毁时移除回调
        onDispose {
            // Clearing the callback on dispose stops onRepeat from writing to loopTimes after this
            // composable leaves.
            animationView.callback = null // 移除SVGACallback
        }
    }

    // 根据播放状态更新动画
    LaunchedEffect(Unit) {
        snapshotFlow { isAnimating.value }.collect { isPlaying ->
            if (isPlaying) {
                // 开始播放
                animationView.startAnimation()
            } else {
                // 回到第 0 帧并停止
                animationView.stepToFrame(0, false)
            }
        }
    }

    SvgaAsset(
        modifier = modifier
            .size(36.dp)
            .clickable(onClick = onClick),
        fileName = "live_room_gift.svga",
        view = animationView
    )
}
