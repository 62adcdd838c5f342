/*
 * Holds a lazy-list item lambda that shows the end-of-list footer with the only_show_20 text.
 */
package app.passby

import androidx.compose.runtime.Composable
import app.loadstate.ListFooters
import com.km.core.R
import androidx.compose.foundation.lazy.LazyItemScope

val content: @Composable LazyItemScope.() -> Unit = {
    ListFooters.EndOfListFooter(textRes = R.string.only_show_20)
}
