/*
 * Wraps an optional content lambda as the body of a collapsing toolbar scaffold, handing it the
 * scaffold state given at construction along with the scope. Each call first places a zero-height
 * spacer, then forwards to the content if one was given.
 */
package app.moment.ui2

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.onebone.toolbar.CollapsingToolbarScaffoldState
import me.onebone.toolbar.CollapsingToolbarScaffoldScope

internal class CollapsingToolbarContent(private val content: ((CollapsingToolbarScaffoldScope, CollapsingToolbarScaffoldState, Composer, Int) -> Unit)?, private val pullToRefreshState: CollapsingToolbarScaffoldState) : Function3<CollapsingToolbarScaffoldScope, Composer, Int, Unit> {

    override fun invoke(p1: CollapsingToolbarScaffoldScope, p2: Composer, p3: Int) = renderContent(p1, p2, p3)

    fun renderContent(`$this$CollapsingToolbarScaffold`: CollapsingToolbarScaffoldScope, composer: Composer, changed: Int) {
        SpacerKt.Spacer(Modifier.height(0.dp), composer, 6)
        // Only the bits under 14 of the change flags are passed on; a null content leaves just the
        // spacer.
        content?.invoke(`$this$CollapsingToolbarScaffold`, pullToRefreshState, composer, changed and 14)
    }
}
