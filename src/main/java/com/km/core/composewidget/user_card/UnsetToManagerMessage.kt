/*
 * Renders a single text line from a formatted string resource that takes the card user's nickname,
 * with a null nickname replaced by an empty string.
 */
package com.km.core.composewidget.user_card

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R

class UnsetToManagerMessage(
    private val info: UserCardDialogs.UserCardInfo
) {
    @Composable
    fun renderUnsetMessage() {
        Text(text = stringResource(R.string.if_unset_s_to_manager, info.userInfo.nick ?: ""))
    }
}
