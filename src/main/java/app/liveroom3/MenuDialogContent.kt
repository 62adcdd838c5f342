/*
 * Renders a full-screen dialog menu whose visibility depends on one shared MutableTransitionState.
 * Every dismiss path sets its targetState to false, and AnimatedVisibility then animates the grid
 * out. Dismiss paths include tapping outside the entries and choosing the last two entries. The
 * window dim is turned off, so only the colour drawn behind the content shades the screen. Entries
 * appear in a fixed four-column order, and the optional ones are inserted only when their flags
 * are true.
 */
package app.liveroom3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.interaction.MutableInteractionSource
import com.km.core.R

/**
 * backgroundColor is held as a State, so the backdrop colour can change without building a new
 * instance.
 */
class MenuDialogContent(
    private val transitionState: MutableTransitionState<Boolean>,
    private val backgroundColor: State<Color>,
    private val onClickWelviLio: () -> Unit,
    private val onClickGuardLevel: () -> Unit,
    private val onClickPackage: () -> Unit,
    private val onClickMall: () -> Unit,
    private val showMyFans: Boolean,
    private val onClickMyFans: () -> Unit,
    private val showLiveTask: Boolean,
    private val onClickLiveTask: () -> Unit,
    private val dailyTaskEnabled: Boolean,
    private val onClickDailyTask: () -> Unit,
    private val onClickRainbowBean: () -> Unit
) {
    @Composable
    fun Content() {
        // The cast assumes Content is composed inside a Compose Dialog; anywhere else it throws
        // ClassCastException.
        val dialogWindow = (LocalView.current.parent as DialogWindowProvider).window
        // Runs after every successful recomposition, so the zero dim amount is reapplied each
        // time.
        SideEffect {
            dialogWindow.dimAmount = 0f
        }
        val deleteRedundantSpace = Modifier.fillMaxWidth()
        // Remembered so the same source survives recompositions; with a null indication, backdrop
        // taps show no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        // Only flips the target state; AnimatedVisibility reacts by running its exit animation.
        val onDismiss = {
            transitionState.targetState = false
        }
        val elementWidth = Modifier.fillMaxSize()
        
        // Catches every tap that nothing inside consumes, so a tap off the menu entries dismisses
        // it. drawBehind reads backgroundColor during drawing, so a colour change only needs a
        // redraw. With no size given, the rectangle runs from 52dp down to the bottom-right
        // corner.
        Column(
            modifier = elementWidth
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onDismiss
                )
                .drawBehind {
                    // Background starts 52dp below the top edge
                    drawRoundRect(color = backgroundColor.value, topLeft = Offset(0f, 52.dp.toPx()))
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Tapping the strip above the menu closes it
            Box(
                modifier = deleteRedundantSpace
                    .height(50.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            transitionState.targetState = false
                        }
                    )
            )
            
            // Shows the grid while the target is true and animates it out once a dismiss path sets
            // it to false.
            AnimatedVisibility(transitionState) {
                // With both optional entries hidden there are six cells, which fill one row plus
                // two cells of the next. With both shown, the eight entries fill exactly two rows.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(4),
                    modifier = Modifier
                        .clip(RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp))
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(Color.White)
                        .padding(horizontal = 20.dp, vertical = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // The first four entries always appear; each gets its callback and the shared
                    // transition state.
                    item {
                        WelviLioItem(onClickWelviLio, transitionState).renderWelviLioItem(this@LazyVerticalGrid)
                    }
                    item {
                        GuardLevelItem(onClickGuardLevel, transitionState).renderGuardLevelItem(this@LazyVerticalGrid)
                    }
                    item {
                        PackageItem(onClickPackage, transitionState).renderPackageItem(this@LazyVerticalGrid)
                    }
                    item {
                        MallItem(onClickMall, transitionState).renderMallItem(this@LazyVerticalGrid)
                    }
                    // When this entry is hidden, every later entry moves back one cell.
                    if (showMyFans) {
                        item {
                            MyFansItem(onClickMyFans, transitionState).renderMyFansItem(this@LazyVerticalGrid)
                        }
                    }
                    if (showLiveTask) {
                        item {
                            LiveTaskItem(onClickLiveTask, transitionState).renderLiveTaskItem(this@LazyVerticalGrid)
                        }
                    }
                    // The callback runs before the menu starts closing, so it runs while the grid
                    // is still visible.
                    item {
                        renderHeaderStatic(
                            showRedDot = dailyTaskEnabled,
                            iconRes = R.drawable.home_icon_mrrw_def,
                            textRes = R.string.daily_task,
                            onClick = {
                                onClickDailyTask()
                                transitionState.targetState = false
                            }
                        )
                    }
                    // Follows the same callback-then-close order as the daily task entry, but
                    // passes no red-dot flag.
                    item {
                        renderHeaderStatic(
                            iconRes = R.drawable.home_icon_caddh_def,
                            textRes = R.string.rainbow_to_cash,
                            onClick = {
                                onClickRainbowBean()
                                transitionState.targetState = false
                            }
                        )
                    }
                }
            }
        }
    }
}
