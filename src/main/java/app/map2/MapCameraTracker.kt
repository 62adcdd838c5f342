package app.map2

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.GoogleMap

/**
 * Starts from the values read at construction, so only movement after this object is created
 * counts as a change.
 */
class MapCameraTracker(private val googleMap: GoogleMap) {
    private var targetChanged = false
    private var lastTarget: LatLng = googleMap.d().b
    private var zoomChanged = false
    private var lastZoom: Float = googleMap.d().c

    private var suspended: Boolean = false

    fun consumeChanges(onFinish: (isTargetChanged: Boolean, isZoomChanged: Boolean) -> Unit) {
        onFinish(targetChanged, zoomChanged)
        suspended = false
        targetChanged = false
        zoomChanged = false
    }

    fun checkCameraChange() {
        if (suspended)
            return
        // Once a flag is raised it stays set until consumeChanges, even if the value later moves
        // back.
        if (!targetChanged && lastTarget != googleMap.d().b)
            targetChanged = true
        if (!zoomChanged && lastZoom != googleMap.d().c)
            zoomChanged = true
        lastTarget = googleMap.d().b
        lastZoom = googleMap.d().c
    }

    fun setGestureState(state: Int) {
        // Any state other than 1 pauses tracking until consumeChanges or a later state of 1.
        suspended = state != 1
    }
}
