/*
 * Supplies composable lambdas for a publish screen's staggered grid: footer slots that reuse
 * ListFooters, a fixed-height blank slot, and a publish-moment row pairing an icon with a label.
 * The footer and spacer lambdas take a LazyStaggeredGridItemScope receiver, so they run only as
 * staggered-grid item content, while the row needs no scope.
 */
package com.quavovo.solrivo.function.topic

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.Image
import com.km.solrivo.R
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import app.loadstate.ListFooters
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text

object TopicPublishComposables {

    /**
     * Shows the shared end-of-list footer. It can only be invoked with a LazyStaggeredGridItemScope receiver.
     */
    val placeholderItem: @Composable LazyStaggeredGridItemScope.() -> Unit = {
        ListFooters.EndOfListFooter()
    }

    /**
     * Shows the shared loading indicator rather than any drawn line.
     */
    val dividerItem: @Composable LazyStaggeredGridItemScope.() -> Unit = {
        ListFooters.LoadingIndicator()
    }

    /**
     * The empty Box fills the item width at 40 dp high, leaving a blank gap in the grid.
     */
    val spacerItem: @Composable LazyStaggeredGridItemScope.() -> Unit = {
        Box(Modifier.fillMaxWidth().height(40.dp))
    }

    val publishMomentItem: @Composable () -> Unit = {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.dai_icon_publish_def),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
            // Puts 6 dp between the 16 dp icon and the label, which the Row centres vertically.
            Spacer(modifier = Modifier.width(6.dp))
            Text(text = stringResource(R.string.publish_moment))
        }
    }
}
