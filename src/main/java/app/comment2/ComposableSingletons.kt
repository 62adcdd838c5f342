/*
 * Keeps six composable lambdas as fields of one object, so each is built once and the same
 * instance is handed out on every use. Four show a string resource as text, and two show
 * list-footer content inside a lazy-list item.
 */
package app.comment2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.loadstate.ListFooters
import com.km.solrivo.R
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text

internal object ComposableSingletons {
    val deleteScoreHintLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.delete_score_hint))
    }
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        ListFooters.LoadingIndicator()
    }
    val footerItemLambda: @Composable LazyItemScope.() -> Unit = {
        ListFooters.EndOfListFooter()
    }
    /**
     * The ColumnScope receiver means these three lambdas can only be invoked from inside a
     * column's content.
     */
    val reportOptionLambda: @Composable ColumnScope.() -> Unit = {
        Text(stringResource(R.string.report))
    }
    val deleteOptionLambda: @Composable ColumnScope.() -> Unit = {
        Text(stringResource(R.string.delete))
    }
    val cancelOptionLambda: @Composable ColumnScope.() -> Unit = {
        Text(stringResource(R.string.cancel))
    }
}
