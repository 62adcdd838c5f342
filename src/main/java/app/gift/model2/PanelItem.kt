/*
 * A closed set of three panel entry kinds, so a when expression over PanelItem needs no else
 * branch.
 */
package app.gift.model2

import androidx.compose.ui.graphics.Brush

sealed interface PanelItem {

    class BrushItem(val title: String, brush: Brush) : PanelItem {
        var brush: Brush = brush
            private set
    }

    class TitledItem(val id: Long, val title: String) : PanelItem

    class UrlItem(val url: String) : PanelItem
}
