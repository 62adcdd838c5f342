/*
 * Composable that shows the try_again string resource as a single Material 3 Text.
 */
package app.rallevik

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R

object TryAgainComposable {
    @Composable
    fun content() {
        Text(text = stringResource(R.string.try_again))
    }
}
