package app.userfocus

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.loadstate.ListFooters
import com.km.solrivo.R
import w1.d0_2

object ComposableSingletons {
    val cancelFocusTipLambda: @Composable () -> Unit = {
        d0_2.a(stringResource(R.string.cancel_focus_tip))
    }

    /**
     * Stored once in an object, so each lambda is the same instance on every recomposition.
     */
    val emptyItemLambda: @Composable LazyItemScope.() -> Unit = {
        ListFooters.EndOfListFooter()
    }

    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        ListFooters.LoadingIndicator()
    }
}
