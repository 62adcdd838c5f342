/*
 * Writes each received index into the tabs' selected index, so collecting a flow with it keeps
 * that selection in step.
 */
package com.km.core.function.family.menu

import app.exitdialog.FamilyPanel.RankingTabs
import kotlinx.coroutines.flow.FlowCollector

class TypeSelectionCollector(
    private val tabs: RankingTabs,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onTypeSelected(value)
    }

    suspend fun onTypeSelected(index: Int) {
        tabs.selectedIndex = index
    }
}
