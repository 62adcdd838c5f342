/*
 * Groups reusable composable lambdas for the live room: a row that leads to live, and footer
 * content for lazy grid items. Because they are vals on an object, each lambda is a single shared
 * instance.
 */
package app.liveroom3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.loadstate.ListFooters
import app.search.SearchApi.BannerBean
import com.km.core.R

object LiveComposables {
    val bannerListContent: @Composable (List<BannerBean>) -> Unit = { }

    /**
     * Lays out a spacer, an icon, the label and a spacer, all centred vertically, with 10 dp at
     * each end and 6 dp between icon and label.
     */
    val goToLiveContent: @Composable () -> Unit = {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(
                modifier = Modifier.size(Dp(10f)),
            )
            Image(
                painter = painterResource(R.drawable.mak_icon_video_def),
                contentDescription = null,
                modifier = Modifier.padding(end = 6.dp),
            )
            // maxLines = 1 keeps the row one text line tall.
            Text(stringResource(R.string.go_to_live), maxLines = 1)
            Spacer(
                modifier = Modifier.size(Dp(10f)),
            )
        }
    }

    /**
     * The LazyGridItemScope receiver means this can only be invoked inside a lazy grid item.
     */
    val lazyItemEmptyContent: @Composable LazyGridItemScope.() -> Unit = {
        ListFooters.LoadingIndicator()
    }

    val lazyItemLoadingContent: @Composable LazyGridItemScope.() -> Unit = {
        ListFooters.EndOfListFooter()
    }
}
