/*
 * Binds the row through the inherited time logic, then replaces the text bubble's content with the
 * fixed not_supported_message string, whatever the message holds.
 */
package chat.holder

import app.databinding2.TextBubbleItemBase
import com.km.tim.R
import com.km.tim.model.IMWrapTimMessage
import app.navigation.getString

class NotSupportedMessageHolder(private val itemBinding: TextBubbleItemBase) :
    MessageTimeHolder(itemBinding) {
    override fun bindTime(position: Int, data: List<IMWrapTimMessage>) {
        super.bindTime(position, data)
        itemBinding.itemPrivateChatTextBubble.text = R.string.not_supported_message.getString()
    }
}
