/*
 * Holds a composable lambda that shows the localized PK do-not-disturb text.
 */
package live.pk

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R

object NotDisturbContent {
    val notDisturbLambda: @Composable () -> Unit = { Text(text = stringResource(R.string.pk_not_disturb)) }
}
