/*
 * Copies the given int state into the tabs' selected index, first its current value and then every
 * change, and suspends until cancelled.
 */
package com.km.core.function.family.menu

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import app.exitdialog.FamilyPanel.RankingTabs

class SelectedIndexObserver(
    private val pageIndexState: MutableIntState,
    private val tabs: RankingTabs,
) {
    suspend operator fun invoke() {
        snapshotFlow { selectedIndexOf(pageIndexState) }.collect(TypeSelectionCollector(tabs))
    }

    private fun selectedIndexOf(state: MutableIntState): Int {
        return state.intValue
    }
}
