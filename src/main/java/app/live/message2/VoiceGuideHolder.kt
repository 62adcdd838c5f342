/*
 * Shows a voice guide button in a Compose view; each click reports a voice_guide event with the
 * click action code, then asks the listener to refresh.
 */
package app.live.message2

import app.binding.ComposeSlotBinding
import app.fans2.VoiceGuideButton
import app.report.ExposureAction
import app.report.SensorsTracker
import com.km.core.room.model.LiveMsgItem
import com.km.core.room.ui.LiveMessageAdapter

class VoiceGuideHolder(private val binding: ComposeSlotBinding) : LiveMsgBaseViewHolder(binding) {
    /**
     * While this is null, clicks are still tracked but no refresh is requested.
     */
    var listener: LiveMessageAdapter.MessageActionListener? = null
    fun bindItem(position: Int, item: LiveMsgItem) {
        binding.composeView.setContent {
            VoiceGuideButton(
                onClick = {
                    SensorsTracker.trackEventPairs("voice_guide",
                        "eventAction" to ExposureAction.CLICK.code)
                    listener?.onRefresh()
                }
            )
        }
    }
}
