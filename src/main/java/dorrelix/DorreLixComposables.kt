/*
 * Holds a reassignable composable that shows the localized wink message as Text; @JvmField exposes
 * it as a plain field.
 */
package dorrelix

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.tim.R

object DorreLixComposables {
    @JvmField
    var winkMessageContent: @Composable () -> Unit = {
        Text(
            stringResource(R.string.chat_wink_message)
        )
    }
}
