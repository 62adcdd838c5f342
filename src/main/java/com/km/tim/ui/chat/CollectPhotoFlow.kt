package com.km.tim.ui.chat

import android.net.Uri
import app.im3.IMMessageManager
import app.im3.MessageBuilder
import app.roomstate.UriFlowHolder
import app.roomstate.UriSource
import session.UserSession
import com.km.core.model.PhotoSelection
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

class CollectPhotoFlow(private val activity: TimIMChatActivity) :FlowCollector<UriSource>{

    override suspend fun emit(value: UriSource) {

        // needSmart URIs are staged in the snap layout; all others become a locally inserted
        // custom message.
        if (value.needSmart) {
            val uri = Uri.parse(value.uri)
            if (uri != null) {
                activity.dispatchSnapVideo(uri)
                val photoSelections = mutableListOf<PhotoSelection>()
                val item = activity.binding.chatInputLayout.snapLayout?.toPhotoSelection(uri)
                if (item != null) {
                    photoSelections.add(item)
                }
                // Still called with an empty list when toPhotoSelection returns null.
                activity.binding.chatInputLayout.snapLayout?.addPhotos(photoSelections,true)
            }
        } else {
            val message = MessageBuilder.createCustomMessage2(value.uri,-2,null)
            // Inserted into the local conversation for this chat partner rather than sent.
            IMMessageManager.getInstance().insertLocalMessage(message,
                activity.getUserId(),UserSession.currentUserId().toString(),activity.msgListFragment)
        }
    }

    suspend fun invoke() {
        UriFlowHolder.instance.getFlow().filterNotNull().collect(this@CollectPhotoFlow)
    }

}
