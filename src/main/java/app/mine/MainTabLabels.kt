package app.mine

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import com.km.solrivo.R
import resources.appStringResource

/**
 * Tab labels keep to one line and end with an ellipsis, so a long translation cannot grow the
 * tab's height.
 */
object MainTabLabels {
    val mineTabLabel: @Composable () -> Unit = {
        Text(appStringResource(R.string.my_package_mine_page), overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
    val mallTabLabel: @Composable () -> Unit = {
        Text(appStringResource(R.string.mall_mine_page), overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
    val liveServiceTabLabel: @Composable () -> Unit = {
        Text(appStringResource(R.string.live_service), overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}
