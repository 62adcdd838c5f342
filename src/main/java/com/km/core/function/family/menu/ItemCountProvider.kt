/*
 * Supplies the item count by reading the member list size on every call.
 */
package com.km.core.function.family.menu

import app.exitdialog.FamilyPanel.RankingState

class ItemCountProvider(
    private val state: RankingState,
) : () -> Int {
    override operator fun invoke(): Int = state.members.size
}
