/*
 * Tracks whether the map camera's target or zoom has moved since the last consumeChanges call.
 * checkCameraChange compares the current camera with the last values it saw and sets flags that
 * stay set. consumeChanges reports both flags, then clears them. setGestureState pauses the checks
 * for any state other than 1.
 */
package app.map2

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.GoogleMap

class MapCameraTracker(private val googleMap: GoogleMap) {
    private var targetChanged = false
    private var lastTarget: LatLng = googleMap.cameraPosition.target
    private var zoomChanged = false
    private var lastZoom: Float = googleMap.cameraPosition.zoom

    private var suspended: Boolean = false

    fun consumeChanges(onFinish: (isTargetChanged: Boolean, isZoomChanged: Boolean) -> Unit) {
        onFinish(targetChanged, zoomChanged)
        // Consuming also resumes tracking, even if no gesture state of 1 has arrived.
        suspended = false
        targetChanged = false
        zoomChanged = false
    }

    fun checkCameraChange() {
        // While suspended, lastTarget and lastZoom are not updated, so the first check after
        // resuming compares against the pre-suspension camera and still catches movement made
        // during the pause.
        if (suspended)
            return
        // Flags only change from false to true here. The last values are refreshed on every
        // unsuspended call, so each comparison is against the previous call, not against the last
        // consume.
        if (!targetChanged && lastTarget != googleMap.cameraPosition.target)
            targetChanged = true
        if (!zoomChanged && lastZoom != googleMap.cameraPosition.zoom)
            zoomChanged = true
        lastTarget = googleMap.cameraPosition.target
        lastZoom = googleMap.cameraPosition.zoom
    }

    fun setGestureState(state: Int) {
        suspended = state != 1
    }
}
