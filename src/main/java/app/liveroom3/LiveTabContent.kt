/*
 * Builds the renderer for a custom screen state on the follow and recommend live tabs, drawing
 * content only when that state is NoticeHolder. In that case a collapsing tip sits above a
 * recommended room list. The tip differs by tab: Follow shows an image and a hint, while every
 * other tab shows a hint and a switch that calls onOpenMyLive. The body shows a tab-dependent
 * heading and hands liveTabState.roomItems, onTabClick and onRoomClick straight to
 * RoomListScreen.renderRoomList. The returned lambda only captures its parameters and keeps no
 * state of its own.
 */
package app.liveroom3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R
import theme.AppTheme
import app.media.ui.ToggleSwitch
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState
import app.rooms.ui.RoomListScreen
import app.ui.state.ScreenState
import recommend.ChatItemState
import recommend.LiveViewModel
import recommend.LiveViewModel.LiveTab

/**
 * [Live系] 直播主页 - 关注 / 推荐TAB
 */
internal fun LiveTabContent(
    type: LiveTab,
    onOpenMyLive: () -> Unit,
    liveTabState: LiveViewModel.ChannelState,
    onTabClick: (index: Int, isRefresh: Boolean) -> Unit,
    onRoomClick: (room: ChatItemState) -> Unit,
): @Composable (ScreenState.CustomState) -> Unit = {
    if (it == NoticeHolder) {
        // Horizontal padding of 8dp applies to both the collapsing tip area and the recommend list
        // below it. Content is drawn only for NoticeHolder (the empty-list state); any other
        // custom state leaves this slot empty.
        Column(modifier = Modifier.padding(start = 8.dp, end = 8.dp)) {
            // With ExitUntilCollapsed, scrolling the room list upward first shrinks the tip
            // toolbar. The toolbar's 0dp Spacer gives it a collapsed height of zero, so the tip
            // can scroll fully out of view. The remembered scaffold state keeps collapse progress
            // across recompositions, but it starts fresh whenever this branch re-enters
            // composition.
            CollapsingToolbarScaffold(
                modifier = Modifier.fillMaxSize(),
                state = rememberCollapsingToolbarScaffoldState(),
                scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
                toolbar = {
                    Spacer(modifier = Modifier.height(0.dp))
                    // 无直播提示
                    Column(
                        modifier = Modifier
                            .parallax(1f)
                            .fillMaxWidth()
                            .heightIn(min = 120.dp)
                            .align(Alignment.CenterHorizontally),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Only LiveTab.Follow gets the image-plus-hint tip. Every other tab value
                        // takes the else branch, which shows a different hint and the go-live
                        // switch.
                        if (type == LiveTab.Follow) {
                            // The image is decorative: with a null contentDescription,
                            // accessibility services skip it. It is drawn as a fixed 94dp square.
                            Image(
                                painter = painterResource(R.drawable.no_live_tips),
                                contentDescription = null,
                                modifier = Modifier
                                    .height(94.dp)
                                    .width(94.dp),
                            )
                            // This 4dp gap separates the image from the hint. The parent Column's
                            // 120dp minimum height and centred arrangement keep the short group
                            // centred vertically.
                            Spacer(modifier = Modifier.height(4.dp))
                            // The hint uses the theme's hintText colour at 14sp, the same style as
                            // the non-Follow hint, so both tips look alike.
                            Text(
                                text = stringResource(R.string.no_fans_live_tips),
                                style = TextStyle(color = AppTheme.colors.hintText, fontSize = 14.sp),
                            )
                        } else {
                            // Same theme hint style as the Follow branch, but with a different
                            // string resource.
                            Text(
                                text = stringResource(R.string.no_live_tips),
                                style = TextStyle(color = AppTheme.colors.hintText, fontSize = 14.sp),
                            )
                            // A 16dp gap sits above the switch, which is at least 115dp wide and
                            // 40dp tall. Its click lambda only forwards to onOpenMyLive, so any
                            // event argument is dropped.
                            Spacer(modifier = Modifier.height(16.dp))
                            // 打开我的直播
                            ToggleSwitch(
                                Modifier
                                    .height(40.dp)
                                    .widthIn(min = 115.dp),
                                LiveComposables.goToLiveContent,
                                onClick = { onOpenMyLive() },
                            )
                        }
                    }
                },
            ) {
                // The body scrolls beneath the collapsing tip: a heading, then the room list
                // filling the remaining space. Both click callbacks pass through unchanged, so
                // this screen adds no click handling of its own.
                Column {
                    // The heading string depends on the tab: Follow uses more_recom and every
                    // other tab uses hot_user_recommend. It is styled black, bold and 16sp with
                    // 8dp vertical padding, unlike the theme-coloured hints above.
                    Text(
                        text = stringResource(
                            if (type == LiveTab.Follow) R.string.more_recom
                            else R.string.hot_user_recommend
                        ),
                        modifier = Modifier.padding(vertical = 8.dp),
                        style = TextStyle(color = Color.Black, fontSize = 16.sp, fontWeight = FontWeight.Bold),
                    )

                    // 推荐用户 list
                    RoomListScreen.renderRoomList(Modifier.fillMaxSize(), liveTabState.roomItems, onTabClick, onRoomClick)
                }
            }
        }
    }
}
