/*
 * Wraps a style config and an item list as a lazy-list content block that hands both to the
 * style's populate.
 */
package app.chat.input

import g4.ChatUiStyleConfig
import androidx.compose.foundation.lazy.LazyListScope

class FirstListPopulator(
    private val style:ChatUiStyleConfig,
    private val items:List<Any?>
):(LazyListScope) -> Unit{
    override fun invoke(p1: LazyListScope) {
        style.populate(p1,items)

    }
}
