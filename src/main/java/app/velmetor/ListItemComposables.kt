/*
 * Holds a shared lazy-list item that draws the end-of-list footer with the `only_show_20` message.
 */
package app.velmetor

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.loadstate.EndOfListFooter
import com.km.core.R

object ListItemComposables {
    val footer:@Composable LazyItemScope.() -> Unit = { EndOfListFooter(messageId = R.string.only_show_20) }
}
