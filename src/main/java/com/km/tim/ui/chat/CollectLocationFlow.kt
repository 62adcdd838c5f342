/*
 * Turns each shared-position message into a location message and sends it only after the location
 * operation is approved. emit builds a lazy job on the activity's lifecycle scope and stores it in
 * activity.loadJob. It then attaches a completion handler and asks the view model to update the
 * message type to LOCATION. The view model's callback starts the job, so both the handler and the
 * callback read activity.loadJob.
 */
package com.km.tim.ui.chat

import androidx.lifecycle.lifecycleScope
import app.chat.api.ChatApi.OpType
import app.im3.ImMessageFlow
import app.im3.ImMessageSender
import app.im3.MessageBuilder
import app.navigation.showToastRes
import com.km.core.function.map.SharePositionBus
import com.km.core.function.map.SharePositionBus.SharePositionMessage
import com.km.tim.R
import com.km.tim.model.IMWrapTimMessage
import im.callback.ConversationEventListener
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class CollectLocationFlow(private val activity: TimIMChatActivity) :
    FlowCollector<SharePositionMessage> {
    override suspend fun emit(value: SharePositionMessage) {
        // Started only once the location operation has been approved
        activity.loadJob = activity.lifecycleScope.launch(start = CoroutineStart.LAZY) {
            val item =
                MessageBuilder.createLocationMessage2(value.name, value.address, value.location.latitude, value.location.longitude)
            // A pending record value, if present, is appended to the location element as a record
            // element and then cleared, so it attaches only to this message.
            ImMessageFlow.integerFlow.value?.let {
                val subLocation = MessageBuilder.createRecordElem(it)
                item.locationElem.appendElem(subLocation)
                ImMessageFlow.emitInteger(null)
            }
            val userId = activity.userId
            // When the recipient is the current chat partner, the message goes through the message
            // list fragment. Otherwise it is sent directly to toUid and the result is shown as a
            // toast; a null userId also takes this branch.
            if (userId?.toInt() == value.toUid) {
                activity.msgListFragment?.sendMessage(item)
            } else {
                ImMessageSender.getInstance().sendV2Message(item, value.toUid.toString(), null, object :
                    ConversationEventListener {
                    override fun onResult(code : Int, message : IMWrapTimMessage?) {
                        // Only codes -1 and 100 show a toast; any other code is ignored.
                        when (code) {
                            -1 -> showToastRes(
                                activity,
                                R.string.share_location_fail
                            )

                            100 -> showToastRes(
                                activity,
                                R.string.share_location_success
                            )
                        }
                    }
                })
            }
        }

        // Attached before start. Only normal completion clears the privilege tip; cancellation
        // leaves it set.
        activity.loadJob?.invokeOnCompletion {
            if (it == null) {
                activity.viewModel.getDialogState().value = null
            }
        }

        // With a null userId the type update is skipped and the lazy job never starts.
        activity.userId?.let {
            activity.viewModel.updateMessageType(it.toInt(),OpType.LOCATION){
                activity.loadJob?.start()
            }
        }
    }

    suspend fun invoke() {
        SharePositionBus.stateFlow.filterNotNull().collect(this@CollectLocationFlow)
    }

}
