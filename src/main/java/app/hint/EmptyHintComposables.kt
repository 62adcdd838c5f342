/*
 * Supplies the default empty-state hint, a Text that shows the R.string.empty_hint resource.
 */
package app.hint

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R

object EmptyHintComposables {

    val emptyHintLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.empty_hint))
    }

}
