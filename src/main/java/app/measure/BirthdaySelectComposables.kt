/*
 * Provides two composable lambdas: one shows the select-birthday string as a title, the other the
 * shared confirm2 label. Each lambda delegates to a composable function in a nested object.
 */
package app.measure

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R

object BirthdaySelectComposables {
    val birthdayContent: @Composable () -> Unit = { BirthdayTitle.drawBirthdayTitle() }
    val confirmContent: @Composable () -> Unit = { ConfirmLabel.drawConfirmLabel() }

    object BirthdayTitle {
        @Composable
        fun drawBirthdayTitle() {
            Text(
                stringResource(R.string.core_select_birthday)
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
