/*
 * Holds a composable that, when invoked, shows the localized join-application string as plain
 * Text.
 */
package app.elnovio

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R

object CalvaRixTexts {

    val applyingJoinContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.live_party_applying_join)
        )
    }
}
