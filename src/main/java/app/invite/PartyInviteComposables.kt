/*
 * Holds reusable Compose lambdas: a close-link text and two lazy-list item blocks built from
 * ListFooters.
 */
package app.invite

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.loadstate.ListFooters
import com.km.core.R

object PartyInviteComposables {
    val closeLink: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.close_party_link)
        )
    }

    /**
     * Typed with a LazyItemScope receiver, so it can be passed directly as a lazy list item block.
     */
    val itemPlaceholder: (@Composable LazyItemScope.() -> Unit) = {
        ListFooters.LoadingIndicator()
    }

    val itemEmpty: (@Composable LazyItemScope.() -> Unit) = {
        ListFooters.EndOfListFooter()
    }
}
