/*
 * Holds two reassignable lazy-list item lambdas, defaulting to a loading indicator and an
 * end-of-list footer; the getters return whatever is currently assigned, so callers see any later
 * reassignment.
 */
package app.chat.rank

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.loadstate.EndOfListFooter
import app.loadstate.LoadingIndicator

object BannerComposables {
    @JvmField
    var instance: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicator()
    }

    @JvmField
    var itemContent: @Composable LazyItemScope.() -> Unit = {
        EndOfListFooter()
    }

    fun getInstance(): @Composable LazyItemScope.() -> Unit = instance

    fun getItemContent(): @Composable LazyItemScope.() -> Unit = itemContent
}
