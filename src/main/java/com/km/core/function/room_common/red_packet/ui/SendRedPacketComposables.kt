/*
 * Holds one shared composable lambda that shows the localized send-red-packet label, read from
 * string resources when composed.
 */
package com.km.core.function.room_common.red_packet.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R

object SendRedPacketComposables {

    val sendRedPacketLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.send_red_packet),
        )
    }
}
