/*
 * Provides header and footer content for lazy list items, showing a loading indicator and an
 * end-of-list marker.
 */
package invite

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.loadstate.EndOfListFooter
import app.loadstate.LoadingIndicator

object InviteComposables {
    val itemHeader: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicator()
    }

    val itemFooter: @Composable LazyItemScope.() -> Unit = {
        EndOfListFooter()
    }
}
