/*
 * Composable that shows the invite-to-mic string resource and fills its format argument with the
 * player's seat number.
 */
package com.km.core.function.chat.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.chat.Player
import com.km.core.R

class ChatUiInviteText(
    private val player: Player
) {

    @Composable
    fun Content() {
        Text(
            text = stringResource(R.string.invite_you_to_join_mic_d, player.seatNumber)
        )
    }
}
