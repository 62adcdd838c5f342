package com.km.core.function.relationship.ui

import a2.m_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.q_2
import d4.h_2
import modifiers.clickableNoRipple
import n1.g_2
import r3.u0_2
import app.lorsatra.ScrollableTabState
import t2.a2_2
import t2.y1_2
import w1.d0_2

/**
 * Draws one clickable label per tab name. The only state kept is which index is selected.
 */
internal class RelationTabRowContent(
    private val tabState: ScrollableTabState,
    private val onClickTab: (Int) -> Unit,
) : Function2<m_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: m_2,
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
                val style: u0_2 =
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
                if (changedClick || rememberValue == m_2.a.a()) {
                    rememberValue = { onClickTab(index) }
                    composer.s(rememberValue)
                }
                composer.O()
                // Only the selected tab gets a tinted background. The others use y1_2.b.g(), so
                // all tabs keep the same size and shape.
                val selectedColor =
                    if (selected) {
                        y1_2.o(
                            a2_2.d(4287530387L),
                            0.1f,
                            0f,
                            0f,
                            0f,
                            14,
                            null,
                        )
                    } else {
                        y1_2.b.g()
                    }
                d0_2.a(
                    label,
                    o_2.i(
                        androidx.compose.foundation.b_2.c(
                            tabModifier.clickableNoRipple(onClick = rememberValue as () -> Unit),
                            selectedColor,
                            g_2.c(h_2.k(14f)),
                        ),
                        h_2.k(36f),
                        h_2.k(5f),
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
