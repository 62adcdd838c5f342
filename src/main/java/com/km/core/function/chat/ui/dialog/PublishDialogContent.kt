/*
 * Holds a publish label as a composable lambda for use in a dialog.
 */
package com.km.core.function.chat.ui.dialog

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R

/**
 * Publish dialog content
 */
object PublishDialogContent {
    /**
     * Resolves the string during composition via stringResource.
     */
    val content: @Composable (() -> Unit) = {
        Text(stringResource(R.string.publish))
    }
}
