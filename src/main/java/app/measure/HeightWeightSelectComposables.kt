/*
 * Provides two composable lambdas for height and weight selection: one renders the
 * select-height-weight string as a title, the other renders the confirm2 label. Each delegates to
 * a nested object's composable function.
 */
package app.measure

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R

object HeightWeightSelectComposables {
    val heightWeightContent: @Composable () -> Unit = { HeightWeightTitle.drawHeightWeightTitle() }
    /**
     * Shows the same confirm2 string as the other select objects' confirm lambdas.
     */
    val confirmContent: @Composable () -> Unit = { ConfirmLabel.drawConfirmLabel() }

    object HeightWeightTitle {
        @Composable
        fun drawHeightWeightTitle() {
            Text(
                stringResource(R.string.core_select_height_weight)
            )
        }
    }

    object ConfirmLabel {
        @Composable
        fun drawConfirmLabel() {
            Text(
                stringResource(R.string.confirm2)
            )
        }
    }
}
