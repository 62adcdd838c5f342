/*
 * Routes each non-null source URI from UriFlowHolder to one of two places. Snap URIs are staged in
 * the chat input's snap layout. All others become a custom message that is inserted locally into
 * the current conversation.
 */
package com.km.tim.ui.chat

import android.net.Uri
import app.im3.IMMessageManager
import app.im3.MessageBuilder
import app.roomstate.UriFlowHolder
import app.roomstate.SourceUri
import session.UserSession
import com.km.core.model.PhotoSelection
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

internal class CollectPhotoFlow(private val activity: TimIMChatActivity) :FlowCollector<SourceUri>{

    override suspend fun emit(value: SourceUri) {

        // Snap (enabled) URIs are staged in the snap layout; all others become a locally inserted
        // custom message.
        if (value.enabled) {
            val uri = Uri.parse(value.uri)
            if (uri != null) {
                // Opens the snap panel (input state 5) that the video is staged in.
                activity.binding.imChatInputLayout.setState(5)
                // A one-item list is built because addPhotos takes a list. If toPhotoSelection
                // returns null, addPhotos still runs with an empty list.
                val photoSelections = mutableListOf<PhotoSelection>()
                val item = activity.binding.imChatInputLayout.getSnapLayout()?.toPhotoSelection(uri)
                if (item != null) {
                    photoSelections.add(item)
                }
                activity.binding.imChatInputLayout.getSnapLayout()?.addPhotos(photoSelections,true)
            }
        } else {
            // The message is passed to insertLocalMessage together with activity.userId, the
            // session uid as text and the message list fragment.
            val message = MessageBuilder.createCustomMessage2(value.uri,-2,null)
            IMMessageManager.getInstance().insertLocalMessage(message,
                activity.userId,UserSession.getUid().toString(),activity.msgListFragment)
        }
    }

    suspend fun invoke() {
        UriFlowHolder.uriFlow.filterNotNull().collect(this@CollectPhotoFlow)
    }

}
