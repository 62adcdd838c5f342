package com.km.live.ui.room

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class BulletinVisibilityCollector(private val fragment: LiveHostFragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(visible: Boolean) {
        // The bulletin shows only while the room has one and the screen is not cleaned.
        fragment.binding.tvBulletin?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
