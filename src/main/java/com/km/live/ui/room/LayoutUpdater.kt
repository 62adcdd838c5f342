/*
 * Repositions the room's message panel each time the PK anchor uid changes. Each call replaces the
 * panel's layout params wholesale, so any constraint or margin not set here is dropped.
 */
package com.km.live.ui.room

import androidx.constraintlayout.widget.ConstraintLayout
import com.km.live.R
import kotlinx.coroutines.flow.FlowCollector
import app.navigation.dpToPx

internal class LayoutUpdater(
    private val fragment: LiveHostFragment,
) : FlowCollector<Int?> {
    // With a PK anchor the panel stretches between the PK view and the bottom bar,
    // otherwise it is a fixed square above the bottom bar.
    private suspend fun updateLayout(id: Int?) {
        // Only null versus non-null matters; the uid value itself is never read.
        if (id != null) {
            val binding = fragment.binding
            // A MATCH_CONSTRAINT height with both a top and a bottom constraint sizes the panel to
            // the gap between the PK view and the bottom bar.
            binding.baseRoomInclude.msgView.layoutParams =
                ConstraintLayout.LayoutParams(
                    240f.dpToPx(),
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                ).apply {
                    topToBottom = R.id.pkView
                    bottomToTop = R.id.bottomView
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = 12f.dpToPx()
                    bottomMargin = 4f.dpToPx()
                }
        } else {
            val binding = fragment.binding
            binding.baseRoomInclude.msgView.layoutParams =
                ConstraintLayout.LayoutParams(240f.dpToPx(), 240f.dpToPx()).apply {
                    bottomToTop = R.id.bottomView
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = 12f.dpToPx()
                    bottomMargin = 4f.dpToPx()
                }
        }
    }

    override suspend fun emit(value: Int?) = updateLayout(value)
}
