/*
 * Handles marker clicks by the marker's tag: markers without a UserMarkerTag are ignored, a
 * blurred user's marker stores its tag and screen position in the view model's cameraState, and
 * any other user marker opens that user's page.
 */
package com.km.core.function.map.makefriend

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import app.map.UserMarkerTag
import app.map.UserMarkerTagWithScreenPos
import app.report.EntrySource
import kotlinx.coroutines.flow.FlowCollector
import app.navigation.openUserPageWithSceneDefaults

internal class MapStateCollector(
    private val activity: MapMakeFriendActivity,
    private val map: GoogleMap,
) : FlowCollector<Marker> {
    override suspend fun emit(value: Marker) {
        val tag = when (val result = value.tag) {
            is UserMarkerTag -> result
            else -> null
        } ?: return
        if (tag.isBlur) {
            // The screen position comes from the current projection, so it reflects the camera as
            // it stood at click time.
            val state = UserMarkerTagWithScreenPos(
                userMarkerTag = tag,
                screenLoc = map.projection.toScreenLocation(value.position)
            )
            activity.viewModel.cameraState = state
        } else {
            // Open the user's page from the map
            activity.openUserPageWithSceneDefaults(tag.userInfo.uid, EntrySource.MAP_PAGE.code)
        }
    }
}
