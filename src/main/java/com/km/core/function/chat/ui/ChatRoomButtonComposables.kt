/*
 * Holds a shared composable lambda that renders the localised save label, for use as button
 * content.
 */
package com.km.core.function.chat.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R

object ChatRoomButtonComposables {
    val saveButtonContent: @Composable () -> Unit = {
        Text(text = stringResource(R.string.save))
    }
}
