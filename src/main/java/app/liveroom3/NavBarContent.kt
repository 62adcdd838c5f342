/*
 * Lays out a right-padded row of three fixed-size icons spaced 20dp apart, each with its own
 * remembered interaction source and an unbounded ripple. The first icon opens the fans bar by
 * setting its transition target, and the second passes the tap to onClickRank. The third always
 * calls onGuideClick, then shows a toast instead of opening the room bar whenever RoomNavigator
 * reports a current room type.
 */
package app.liveroom3

import app.context.AppContextHolder
import app.fans2.RoomNavigator
import app.navigation.showToast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.animation.core.MutableTransitionState
import com.km.core.R

@Composable
fun NavBarContent(
    openFansBarTransitionState: MutableTransitionState<Boolean>,
    onClickRank: () -> Unit,
    onGuideClick: () -> Unit,
    openRoomBarTransitionState: MutableTransitionState<Boolean>
) {
    // Shared 24dp size modifier; each icon appends its own clickable to it, so all three icons
    // have the same drawn size and tap area.
    val iconSize = Modifier.size(24.dp)
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        modifier = Modifier
            .padding(start = 0.dp, end = 15.dp),
    ) {
        // Fans Icon
        val fansInteractionSource = remember { MutableInteractionSource() }
        Image(
            modifier = iconSize
                .clickable(
                    indication = ripple(bounded = false),
                    interactionSource = fansInteractionSource,
                ) {
                    // Only the target is set here; the transition's current state moves toward
                    // true as an animation driven by it runs, and repeated taps leave the target
                    // at true.
                    openFansBarTransitionState.targetState = true
                },
            painter = painterResource(R.drawable.nav_icon_me_default),
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )

        // Rank Icon
        val rankInteractionSource = remember { MutableInteractionSource() }
        Image(
            modifier = iconSize
                .clickable(
                    indication = ripple(bounded = false),
                    interactionSource = rankInteractionSource
                ) {
                    onClickRank()
                },
            painter = painterResource(R.drawable.nav_icon_ranking_default),
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )

        // Guide Icon
        val guideInteractionSource = remember { MutableInteractionSource() }
        Image(
            modifier = iconSize
                .clickable(
                    indication = ripple(bounded = false),
                    interactionSource = guideInteractionSource
                ) {
                    // Called before the room check, so it fires on every tap, including taps where
                    // the room bar stays closed.
                    onGuideClick()

                    // A non-null room type blocks opening; return@clickable exits only this click
                    // lambda, which skips the target change below.
                    if (RoomNavigator.getCurrentRoomType() != null) {
                        showToast(AppContextHolder.getContext(), R.string.cant_leave_room_now)
                        return@clickable
                    }

                    openRoomBarTransitionState.targetState = true
                },
            painter = painterResource(R.drawable.nav_icon_live_default),
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )
    }
}
