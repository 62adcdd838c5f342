/*
 * Click callback that marks its fan group as selected in the shared panel state.
 */
package com.km.core.function.fans

import com.km.core.function.fans.FansContent.FanGroup
import com.km.core.function.fans.FansContent.WelviLioPanelState

class FanGroupClickAction(
    private val panelState: WelviLioPanelState,
    private val group: FanGroup
) :Function0<Unit> {
    override fun invoke() {
       panelState.setSelected( group)
    }
}
