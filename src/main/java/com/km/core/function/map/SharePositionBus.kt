/*
 * Passes shared-position messages from postPosition to collectors of stateFlow; with no replay or
 * buffer, emit waits for active collectors, and messages posted with none subscribed are dropped.
 */
package com.km.core.function.map

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object SharePositionBus {
    private val messages = MutableSharedFlow<SharePositionMessage>()
    val stateFlow = messages.asSharedFlow()

    data class SharePositionMessage(
        val toUid:Int,
        val name:String,
        val location: LatLng,
        val address:String
    )

    suspend fun postPosition(message: SharePositionMessage){
        messages.emit(message)
    }
}
