/*
 * Holds two fixed dialog bodies, one for confirming a video delete and one for leaving recording.
 * Each is a composable lambda that shows one localized string.
 */
package app.camera.video

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.tim.R

/**
 * Dialog body text composables for delete and exit-record prompts.
 */
object DeleteDialogComposables {
    val deleteContent: @Composable () -> Unit = {
        Text(text = stringResource(R.string.delete_video_tips))
    }

    val exitRecordContent: @Composable () -> Unit = {
        Text(text = stringResource(R.string.exit_video_record_tips))
    }
}
