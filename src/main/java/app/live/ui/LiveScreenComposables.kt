/*
 * Holds three reusable composable lambdas: a gift wall title text, plus two lazy-list items
 * showing the ListFooters loading indicator and end-of-list footer.
 */
package app.live.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.loadstate.ListFooters
import com.km.solrivo.R

object LiveScreenComposables {

    val giftWallTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.gift_wall),
        )
    }

    val placeholderItem: @Composable LazyItemScope.() -> Unit = {
        ListFooters.LoadingIndicator()
    }

    val emptyItem: @Composable LazyItemScope.() -> Unit = {
        ListFooters.EndOfListFooter()
    }
}
