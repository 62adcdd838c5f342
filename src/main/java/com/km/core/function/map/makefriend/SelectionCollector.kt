/*
 * Copies each emitted position into the view model's selectedLatLng, but only while the paired
 * flag is false.
 */
package com.km.core.function.map.makefriend

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.FlowCollector

internal class SelectionCollector(private val activity: MapMakeFriendActivity) :
    FlowCollector<Pair<Boolean, LatLng>> {
    override suspend fun emit(value: Pair<Boolean, LatLng>) {
        applySelection(value)
    }

    private suspend fun applySelection(pair: Pair<Boolean, LatLng>) {
        // While the flag is true, incoming positions are ignored and the stored selection keeps
        // its last value.
        if (!pair.first) {
            activity.viewModel.uiState.selectedLatLng = pair.second
        }
    }
}
