/*
 * Holds a composable lambda that shows the confirm-cancel string resource as plain Text.
 */
package app.priletec

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R

object PkConfirmCancelContent {
    val content: @Composable () -> Unit = {
        Text(stringResource(R.string.confirm_cancel_pk))
    }
}
