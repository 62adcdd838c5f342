/*
 * Composable that shows the invite_again string resource as a single Material 3 Text.
 */
package app.rallevik

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R

object InviteAgainComposable {
    @Composable
    fun content() {
        Text(text = stringResource(R.string.invite_again))
    }
}
