/*
 * Holds two composable text labels for a return-to-room dialog: one to return and one to confirm
 * closing.
 */
package com.km.core.function.chat.ui.dialog

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R

/**
 * Return to room dialog content
 */
object ReturnToRoomDialogContent {
    /**
     * Resolves the string via stringResource at composition.
     */
    val returnToRoomContent: @Composable (() -> Unit) = {
        Text(stringResource(R.string.return_to_room))
    }

    /**
     * Resolves the string via stringResource at composition.
     */
    val confirmCloseContent: @Composable (() -> Unit) = {
        Text(stringResource(R.string.confirm_to_close))
    }
}
