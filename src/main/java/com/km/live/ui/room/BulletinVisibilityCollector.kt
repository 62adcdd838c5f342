package com.km.live.ui.room

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class BulletinVisibilityCollector(private val fragment: LiveHostFragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(isLocked: Boolean) {
        // The bulletin is shown only while locked.
        fragment.getBindingOf().tvBulletin.visibility = if (isLocked) View.VISIBLE else View.GONE
    }
}
