/*
 * Writes the display name of the first place found at the map info's coordinates into the search
 * state's query, or empty text if no place is found.
 */
package app.around

import app.map3.SearchState
import app.places.PlaceSearcher
import app.search.SearchApi.SearchUserMapInfo

class LoadDistanceHint(
    private val mapInfo: SearchUserMapInfo,
    private val mapState: SearchState,
) {
    suspend operator fun invoke() {
        val places = PlaceSearcher.findPlaces(mapInfo.lat, mapInfo.lng)
        val first = places?.firstOrNull()
        mapState.query = first?.displayName ?: ""
    }
}
