/*
 * Supplies prebuilt composable lambdas: text labels for comment options (reply, report, delete,
 * cancel), a delete hint, and lazy-list items showing a loading indicator or an end-of-list
 * footer. As object properties, each lambda is created once, and the same instance is reused
 * wherever it is passed.
 */
package app.comment

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.loadstate.ListFooters
import com.km.solrivo.R

object CommentMenuComposables {
    val deleteCommentHintLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.delete_comment_hint))
    }

    /**
     * Emits only the shared loading indicator as a lazy-list item.
     */
    val listItemLambda: @Composable LazyItemScope.() -> Unit = {
        ListFooters.LoadingIndicator()
    }

    val listDividerLambda: @Composable LazyItemScope.() -> Unit = {
        ListFooters.EndOfListFooter()
    }

    val replyOptionLambda: @Composable ColumnScope.() -> Unit = {
        Text(stringResource(R.string.reply))
    }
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
