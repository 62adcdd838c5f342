package app.mine

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.solrivo.R

/**
 * Labels are resolved from resources at composition, so they follow the current locale.
 */
object UserPageLabels {
    val winkLabel: @Composable () -> Unit = { Text(stringResource(R.string.user_page_wink)) }
    val focusLabel: @Composable () -> Unit = { Text(stringResource(R.string.user_page_focus)) }
    val fansLabel: @Composable () -> Unit = { Text(stringResource(R.string.user_page_fans)) }
}
