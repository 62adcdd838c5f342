package com.km.core.function.map.makefriend

import com.google.android.gms.maps.GoogleMap

class DialogCallback(
    private val activity: MapMakeFriendActivity,
) : GoogleMap.a_2 {

    override fun onCancel() {}

    /**
     * Marks the map state finished. Cancel does nothing.
     */
    override fun a() {
        activity.viewModel.mapState.setFinished(true)
    }
}
