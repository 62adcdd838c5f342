/*
 * Holds one composable lambda, the save-button label, which both sheets in ConnectTypeScreen
 * share.
 */
package app.calvarix

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R

internal object ComposeSingletons {

    // Label of the save button
    val saveButtonLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.save))
    }
}
