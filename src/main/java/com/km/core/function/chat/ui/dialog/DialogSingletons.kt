/*
 * Holds one shared composable lambda that shows the know string resource as a single Text.
 */
package com.km.core.function.chat.ui.dialog

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R

object DialogSingletons {
    @Suppress("unused")
    val knowContent: @Composable () -> Unit = {
        Text(text = stringResource(R.string.know))
    }
}
