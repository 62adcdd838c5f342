/*
 * Provides two composable lambdas: one renders the select-homeland string as a title, the other
 * renders the confirm2 label. Each calls a composable function in a nested object.
 */
package app.measure

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R

object HomelandSelectComposables{
    val homelandContent: @Composable () -> Unit = { HomelandTitle.drawHomelandTitle() }

    /**
     * Same confirm2 text as the birthday and height-weight confirm lambdas.
     */
    val confirmContent: @Composable () -> Unit = { ConfirmLabel.drawConfirmLabel() }

    object HomelandTitle {
        @Composable
        fun drawHomelandTitle() {
            Text(
                stringResource(R.string.core_select_homeland)
            )
        }
    }

    object ConfirmLabel {
        @Composable
        fun drawConfirmLabel(){
            Text(
                stringResource(R.string.confirm2)
            )
        }
    }
}
