/*
 * Composable lambdas that each render one Text, for an emotion-state field and a confirm button
 * whose label comes from a string resource.
 */
package app.search2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R

internal object StatePreviews {
    /**
     * The label, value and hint lambdas all show the same literal.
     */
    val emotionStateLabelPreview: @Composable (() -> Unit) = {
        Text("感情状态")
    }

    val emotionStatePreview: @Composable (() -> Unit) = {
        Text("感情状态")
    }

    val emotionStateHintPreview: @Composable (() -> Unit) = {
        Text("感情状态")
    }

    val confirmButtonPreview: @Composable (() -> Unit) = {
        Text(
            text = stringResource(R.string.confirm2)
        )
    }
}
