/*
 * Supplies ready-made composable lambdas for a user card: three text labels read from string
 * resources, a translucent black band and a fixed placeholder text. The labels are private and
 * reached only through getters, while the band and placeholder are public properties; each lambda
 * is built once with the object and the same instance is returned every time.
 */
package com.km.core.composewidget.user_card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.km.core.R

object UserCardComposables {
    fun getCancelFocusTip(): (@Composable () -> Unit) {
        return cancelFocusTip
    }

    fun getLiveReport(): (@Composable () -> Unit) {
        return liveReport
    }

    fun getKickRoom(): (@Composable () -> Unit) {
        return kickRoom
    }

    /**
     * stringResource resolves the text when the lambda is composed, so the label follows the
     * current locale rather than the one in use at creation.
     */
    private val cancelFocusTip: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.cancel_focus_tip))
    }
    private val liveReport: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.live_report))
    }

    private val kickRoom: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.kick_room))
    }

    /**
     * copy(0.3f) sets the alpha to 30 percent, so content behind this full-width, 50 dp band shows
     * through.
     */
    val divider: (@Composable () -> Unit) = {
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(Color.Black.copy(0.3f)))
    }

    val placeholderText: (@Composable () -> Unit) = {
        Text(text = "哈哈哈哈哈哈")
    }
}
