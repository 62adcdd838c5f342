/*
 * Holds three composable tab labels. Each one shows a localized string on a single line and ends
 * it with an ellipsis when it overflows, so they can fill fixed-width tab slots.
 */
package app.mine

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import com.km.solrivo.R
import app.navigation.stringResource

object MainTabLabels {
    val mineTabLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.my_package_mine_page), overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
    val mallTabLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.mall_mine_page), overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
    val liveServiceTabLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.live_service), overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}
