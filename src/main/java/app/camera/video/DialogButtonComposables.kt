/*
 * Supplies dialog button labels as stored composable lambdas, each rendering one localized string.
 * The save label comes from the core module's resources and is centered.
 */
package app.camera.video

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.km.core.R as CoreR
import com.km.tim.R

/**
 * Dialog button label composables: send, exit tips (video), save.
 */
object DialogButtonComposables {
    val sendButtonContent: @Composable () -> Unit = {
        Text(text = stringResource(R.string.send))
    }

    /**
     * Shows the same exit-record string that DeleteDialogComposables uses as a dialog body.
     */
    val exitTipContent: @Composable () -> Unit = {
        Text(text = stringResource(R.string.exit_video_record_tips))
    }

    val saveButtonContent: @Composable () -> Unit = {
        Text(
            text = stringResource(CoreR.string.save),
            textAlign = TextAlign.Center
        )
    }
}
