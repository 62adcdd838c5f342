/*
 * Holds prebuilt composable text lambdas. Callers can pass the same instance each time instead of
 * creating a new lambda.
 */
package app.media.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R

object ConfirmTextSingletons {
    val confirmTextLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.confirm2))
    }
    /**
     * Renders the same string resource as confirmTextLambda, written with named arguments.
     */
    val confirmTextAltLambda: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.confirm2))
    }
    /**
     * Shows a fixed literal rather than a localized resource.
     */
    val placeholderTextLambda: @Composable () -> Unit = {
        Text(text = "啊啊")
    }
}
