/*
 * Shows the block confirmation text with the user's nick formatted into a string resource; a null
 * nick becomes an empty string.
 */
package com.km.core.composewidget.user_card

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R

private class BlockTextContent(
    private val info: UserCardInfo,
) {
    @Composable
    operator fun invoke() {
        Text(stringResource(R.string.if_block_s, info.userInfo.nick.orEmpty()))
    }
}
