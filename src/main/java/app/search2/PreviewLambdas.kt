/*
 * Composable lambdas that each render one Text: the confirm lambda reads a string resource, and
 * the title and hint lambdas show fixed literals.
 */
package app.search2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R

internal object PreviewLambdas {
    val confirmDialogPreview: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.confirm2))
    }

    val titlePreview: @Composable (() -> Unit) = {
        Text("Title")
    }

    val hintPreview: @Composable (() -> Unit) = {  Text("Hint")   }
}
