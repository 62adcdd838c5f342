/*
 * Holds composable lambdas for the live room screen: one draws the gift panel's auto-sending
 * banner, two draw the same cancel-match confirmation hint text.
 */
package com.km.live.ui.room

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.composewidget.gift_panel.AutoSendingBanner
import com.km.live.R

object LiveScreenComposables {
    val giftPanelContent: @Composable () -> Unit = {
        AutoSendingBanner()
    }

    val cancelMatchDialog: @Composable () -> Unit = {
        Text(text = stringResource(R.string.cancel_match_confirm_hint))
    }

    /**
     * Renders exactly what cancelMatchDialog renders.
     */
    val cancelMatchDialogAlt: @Composable () -> Unit = {
        Text(text = stringResource(R.string.cancel_match_confirm_hint))
    }
}
