/*
 * Plays two looping frame-by-frame animations, each built from 20 drawable resource ids and
 * advanced every 50 ms. Each composable keeps its own remembered frame index. A coroutine started
 * by LaunchedEffect updates that index for as long as the composable stays in composition.
 * FriendsGrid swaps the painter of a single Image on each tick. FriendsList stacks every frame in
 * a Box and uses alpha so that only the current frame is visible.
 */
package app.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.km.core.R
import kotlinx.coroutines.delay

/**
 * 交友频道动画资源
 * 包含主播列表和交友网格的逐帧动画
 */
object FriendsLiveAnimations {

    // 列表动画帧 (20帧)
    private val listFrames = listOf(
        R.drawable.make_friends_list_live_00000,
        R.drawable.make_friends_list_live_00001,
        R.drawable.make_friends_list_live_00002,
        R.drawable.make_friends_list_live_00003,
        R.drawable.make_friends_list_live_00004,
        R.drawable.make_friends_list_live_00005,
        R.drawable.make_friends_list_live_00006,
        R.drawable.make_friends_list_live_00007,
        R.drawable.make_friends_list_live_00008,
        R.drawable.make_friends_list_live_00009,
        R.drawable.make_friends_list_live_00010,
        R.drawable.make_friends_list_live_00011,
        R.drawable.make_friends_list_live_00012,
        R.drawable.make_friends_list_live_00013,
        R.drawable.make_friends_list_live_00014,
        R.drawable.make_friends_list_live_00015,
        R.drawable.make_friends_list_live_00016,
        R.drawable.make_friends_list_live_00017,
        R.drawable.make_friends_list_live_00018,
        R.drawable.make_friends_list_live_00019
    )

    // 网格动画帧 (20帧)
    private val gridFrames = listOf(
        R.drawable.make_friends_grid_live_00000,
        R.drawable.make_friends_grid_live_00001,
        R.drawable.make_friends_grid_live_00002,
        R.drawable.make_friends_grid_live_00003,
        R.drawable.make_friends_grid_live_00004,
        R.drawable.make_friends_grid_live_00005,
        R.drawable.make_friends_grid_live_00006,
        R.drawable.make_friends_grid_live_00007,
        R.drawable.make_friends_grid_live_00008,
        R.drawable.make_friends_grid_live_00009,
        R.drawable.make_friends_grid_live_00010,
        R.drawable.make_friends_grid_live_00011,
        R.drawable.make_friends_grid_live_00012,
        R.drawable.make_friends_grid_live_00013,
        R.drawable.make_friends_grid_live_00014,
        R.drawable.make_friends_grid_live_00015,
        R.drawable.make_friends_grid_live_00016,
        R.drawable.make_friends_grid_live_00017,
        R.drawable.make_friends_grid_live_00018,
        R.drawable.make_friends_grid_live_00019
    )

    /**
     * 渲染交友网格动画
     */
    @Composable
    fun FriendsGrid(
        modifier: Modifier = Modifier
    ) {
        // The index survives recomposition and starts at frame 0 again whenever FriendsGrid
        // re-enters composition.
        var currentIndex by remember { mutableIntStateOf(0) }

        // 每帧50ms，循环播放
        LaunchedEffect(Unit) {
            // The Unit key keeps recomposition from restarting this effect, so the loop ends only
            // when the coroutine is cancelled as FriendsGrid leaves composition.
            while (true) {
                // Twenty frames at 50 ms each give a cycle of about one second, plus any
                // scheduling delay.
                delay(50L)
                // The modulo keeps the index in 0..19, so from 19 the next value is (19 + 1) % 20
                // = 0 and playback wraps to the first frame.
                currentIndex = (currentIndex + 1) % gridFrames.size
            }
        }

        // currentIndex is read here during composition, so each tick recomposes this Image and
        // resolves a new painter.
        Image(
            painter = painterResource(id = gridFrames[currentIndex]),
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Crop
        )
    }

    /**
     * 渲染主播列表动画
     */
    @Composable
    fun FriendsList(
        modifier: Modifier = Modifier
    ) {
        // This state is separate from FriendsGrid's, so the two animations advance independently.
        var currentIndex by remember { mutableIntStateOf(0) }

        // 每帧50ms，循环播放
        LaunchedEffect(Unit) {
            while (true) {
                delay(50L)
                // The index wraps the same way as the grid: 19 goes to 0.
                currentIndex = (currentIndex + 1) % listFrames.size
            }
        }

        // 叠放所有帧，仅当前帧可见
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            // All 20 frames are composed and laid out at once, so changing frames never swaps a
            // painter.
            listFrames.forEachIndexed { index, _ ->
                Image(
                    painter = painterResource(id = listFrames[index]),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            // The index is read inside the graphicsLayer block, so a tick updates
                            // only layer alpha instead of recomposing the Box.
                            alpha = if (currentIndex == index) 1f else 0f
                        },
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
