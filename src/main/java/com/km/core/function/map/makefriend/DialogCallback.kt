package com.km.core.function.map.makefriend

import hd.c_2

class DialogCallback(
    private val activity: MapMakeFriendActivity,
) : c_2.a_2 {

    override fun onCancel() {}

    /**
     * Marks the map state finished. Cancel does nothing.
     */
    override fun a() {
        activity.viewModel.mapState.setFinished(true)
    }
}
