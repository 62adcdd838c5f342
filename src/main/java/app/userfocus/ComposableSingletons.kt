/*
 * Holds three prebuilt composable lambdas: one shows the cancel-focus tip text, and two are
 * list-item bodies that draw the end-of-list footer and the loading indicator.
 */
package app.userfocus

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.loadstate.ListFooters
import com.km.solrivo.R
import androidx.compose.material3.Text

object ComposableSingletons {
    val cancelFocusTipLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.cancel_focus_tip))
    }

    val emptyItemLambda: @Composable LazyItemScope.() -> Unit = {
        ListFooters.EndOfListFooter()
    }

    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        ListFooters.LoadingIndicator()
    }
}
