/*
 * Shows a kick-duration picker: a prompt line, then a row of three menu items for five minutes,
 * one hour and twelve hours. The chosen duration lives in a MutableState owned by the caller. Each
 * item's selected flag compares the value read from that state through getClickTypeState with its
 * own duration. Each click writes its duration back through setClickTypeState. Because the three
 * durations differ, at most one item is marked selected for any current value, and the caller
 * reads the same state to learn the choice.
 */
package com.km.core.composewidget.user_card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.km.core.R

class KickTimeOptionsContent(
    private val info: UserCardDialogs.UserCardInfo,
    private val clickType: MutableState<UserCardDialogs.KickDuration>
) {
    @Composable
    fun renderOptions() {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = stringResource(R.string.if_kick_s_time, *arrayOf<Any>()))
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(25.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Items sit 25 dp apart and are vertically centered, and their order here is their
                // on-screen order from start to end.
                UserCardDialogs.showUserCardMenuItem(
                    selected = UserCardDialogs.getClickTypeState(clickType) == UserCardDialogs.KickDuration.FiveMinutes,
                    payload = stringResource(R.string.kick_room_type_5),
                    onClick = { selectFiveMinutes(clickType) }
                )
                UserCardDialogs.showUserCardMenuItem(
                    selected = UserCardDialogs.getClickTypeState(clickType) == UserCardDialogs.KickDuration.OneHours,
                    payload = stringResource(R.string.kick_room_type_1),
                    onClick = { selectOneHour(clickType) }
                )
                UserCardDialogs.showUserCardMenuItem(
                    selected = UserCardDialogs.getClickTypeState(clickType) == UserCardDialogs.KickDuration.TwelveHours,
                    payload = stringResource(R.string.kick_room_type_12),
                    onClick = { selectTwelveHours(clickType) }
                )
            }
        }
    }

    /**
     * The three select helpers differ only in the duration they write, so a further choice needs a
     * helper like this and a matching item in the row above.
     */
    private fun selectFiveMinutes(
        clickType: MutableState<UserCardDialogs.KickDuration>
    ) {
        UserCardDialogs.setClickTypeState(
            clickType,
            UserCardDialogs.KickDuration.FiveMinutes
        )
    }

    private fun selectOneHour(
        clickType: MutableState<UserCardDialogs.KickDuration>
    ) {
        UserCardDialogs.setClickTypeState(
            clickType,
            UserCardDialogs.KickDuration.OneHours
        )
    }

    private fun selectTwelveHours(
        clickType: MutableState<UserCardDialogs.KickDuration>
    ) {
        UserCardDialogs.setClickTypeState(
            clickType,
            UserCardDialogs.KickDuration.TwelveHours
        )
    }
}
