package com.km.core.function.chat.ui.dialog

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R

/**
 * Both lambdas are created once with this object, so every caller gets the same instances.
 */
object KickedDialogContent {
    // Composable content for kicked dialog
    val kickedContent: @Composable () -> Unit = {
        Text(stringResource(R.string.you_be_kicked_from_room))
    }

    // Composable content for the "I know" label
    val knowContent: @Composable () -> Unit = {
        Text(stringResource(R.string.i_know))
    }
}
