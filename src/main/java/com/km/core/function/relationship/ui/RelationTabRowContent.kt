package com.km.core.function.relationship.ui

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.ui.unit.Dp
import modifiers.clickableNoRipple
import n1.g_2
import androidx.compose.ui.text.TextStyle
import app.lorsatra.ScrollableTabState
import t2.a2_2
import androidx.compose.ui.graphics.Color
import w1.d0_2

/**
 * Draws one clickable label per tab name. The only state kept is which index is selected.
 */
internal class RelationTabRowContent(
    private val tabState: ScrollableTabState,
    private val onClickTab: (Int) -> Unit,
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Low bits 2 of changed, together with composer.j() returning true, take the skip path.
        // Any other low-bit value (0, 1, 3) always redraws every tab.
        if (changed and 3 == 2 && composer.j()) {
            composer.K()
        } else {
            // The index doubles as the tab index. The order of getTabNames must therefore match
            // the order of the pager pages.
            RelationShipContent.getTabNames().forEachIndexed { index, id ->
                val selected = tabState.selectedIndex() == index
                val label = n3.i_2.a(id, composer, 0)
                val style: TextStyle =
                    if (selected) {
                        RelationShipContent.getSelectedTabStyle()
                    } else {
                        RelationShipContent.getUnselectedTabStyle()
                    }
                val tabModifier = q_2.h(androidx.compose.ui.d_2.a_5, 0.0f, 1, null)
                composer.U(-1979661667)
                // The index is part of the change check, so each tab's click lambda keeps its own
                // index and never sends another tab's number.
                val changedClick = composer.T(onClickTab) or composer.d(index)
                var rememberValue = composer.B()
                if (changedClick || rememberValue == Composer.a.a()) {
                    rememberValue = { onClickTab(index) }
                    composer.s(rememberValue)
                }
                composer.O()
                // Only the selected tab gets a tinted background. The others use Color.b.g(), so
                // all tabs keep the same size and shape.
                val selectedColor =
                    if (selected) {
                        Color.o(
                            a2_2.d(4287530387L),
                            0.1f,
                            0f,
                            0f,
                            0f,
                            14,
                            null,
                        )
                    } else {
                        Color.b.g()
                    }
                d0_2.a(
                    label,
                    o_2.i(
                        androidx.compose.foundation.b_2.c(
                            tabModifier.clickableNoRipple(onClick = rememberValue as () -> Unit),
                            selectedColor,
                            g_2.c(Dp.k(14f)),
                        ),
                        Dp.k(36f),
                        Dp.k(5f),
                    ),
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    style,
                    composer,
                    0,
                    0,
                    65532,
                )
            }
        }
    }
}
