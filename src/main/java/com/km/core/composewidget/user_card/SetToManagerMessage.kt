/*
 * Shows one text line from a string resource formatted with the card user's nickname, using an
 * empty string when the nickname is null.
 */
package com.km.core.composewidget.user_card

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R

class SetToManagerMessage(
    private val info: UserCardDialogs.UserCardInfo
) {
    @Composable
    fun renderSetMessage() {
        Text(text = stringResource(R.string.if_set_s_to_manager, info.userInfo.nick ?: ""))
    }
}
