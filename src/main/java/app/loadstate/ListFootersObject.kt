package app.loadstate

import androidx.annotation.StringRes
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.km.core.R

/** The list footers of ListFooters.kt under one name, plus ready-made list items. */
object ListFooters {

    @Composable
    fun LoadingIndicator(modifier: Modifier = Modifier) {
        app.loadstate.LoadingIndicator(modifier)
    }

    @Composable
    fun EndOfListFooter(modifier: Modifier = Modifier, @StringRes textRes: Int = R.string.no_more_data) {
        app.loadstate.EndOfListFooter(modifier, textRes)
    }

    /** Item content for `LazyListScope.item`: the loading footer. */
    val loading: @Composable LazyItemScope.() -> Unit = { LoadingIndicator() }

    /** Item content for `LazyListScope.item`: the end-of-list footer. */
    val noMore: @Composable LazyItemScope.() -> Unit = { EndOfListFooter() }
}
