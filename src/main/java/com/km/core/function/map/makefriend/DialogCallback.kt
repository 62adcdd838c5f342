/*
 * A GoogleMap animation callback that sets the activity's map state to finished when the animation
 * completes and does nothing on cancel.
 */
package com.km.core.function.map.makefriend

import com.google.android.gms.maps.GoogleMap

class DialogCallback(
    private val activity: MapMakeFriendActivity,
) : GoogleMap.CancelableCallback {

    override fun onCancel() {}

    override fun onFinish() {
        activity.viewModel.mapState.setFinished(true)
    }
}
