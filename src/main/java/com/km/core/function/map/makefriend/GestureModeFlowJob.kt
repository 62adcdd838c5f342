package com.km.core.function.map.makefriend

import com.google.android.gms.maps.GoogleMap
import tf.b_2

class GestureModeFlowJob(
    private val googleMap: GoogleMap,
    private val activity: MapMakeFriendActivity,
) {
    suspend operator fun invoke() {
        // Each emitted value is passed unchanged to setGestureState.
        b_2.c(googleMap).collect {
            activity.singleGestureDetector.setGestureState(it)
        }
    }

}
