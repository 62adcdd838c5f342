/*
 * Binds one received wink message into its row. bind picks what the nickname slot shows from the
 * user's VIP status and WinkManager.titles, then renders it in the compose view as either red text
 * or a blurred image. It then sets the wink button's visibility, the body text, the avatar state
 * and a relative time. The holder offers no popup menu and no popup view.
 */
package dorrelix

import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.databinding2.ChatUserItemBase
import app.media.ui.VipStatus
import app.userhead.UserHeadState
import app.util.TimeFormatter
import app.util.UserInfoState
import chat.holder.MsgPopupBean
import chat.holder.UserMessageHolder
import chat.wink.WinkManager
import com.km.core.storage.entity.IMCircleInteractMsg
import com.km.tim.R

class WinkReceiveHolder(private val itemBinding: ChatUserItemBase) : UserMessageHolder(itemBinding) {
    override val menuItems: List<MsgPopupBean>? get() = null

    override val popupView: View? get() = null

    fun getItemBinding(): ChatUserItemBase = itemBinding

    fun bind(msg: IMCircleInteractMsg) {
        val nick: String?
        val blurNick: Boolean

        // VIP users see the nickname; others see the title, or a blurred placeholder when there is none.
        if (UserInfoState.userState.value == VipStatus.Vip) {
            nick = msg.getNick()
            blurNick = false
        } else {
            // A title id with no entry in the map gives null, which selects the blurred
            // placeholder.
            val title = WinkManager.titles[msg.getTitleId()]
            if (title == null) {
                blurNick = true
                nick = msg.getNick()
            } else {
                nick = title
                blurNick = false
            }
        }

        itemBinding.nickView.setContent {
            // When blurNick is true the nickname is read but never drawn; only the placeholder
            // image appears.
            if (blurNick) {
                Image(
                    painterResource(R.drawable.nick_blur),
                    null,
                    Modifier.height(19.dp).aspectRatio(1.6052631f)
                )
            } else {
                Text(
                    nick!!,
                    color = colorResource(R.color.color_F02436),
                    fontSize = 13.sp
                )
            }
        }

        // The wink button is shown only when the last wink is more than a day old.
        val timeWink = System.currentTimeMillis() - msg.getLastWinkTime() > 86400000L
        val visibility = if (timeWink) View.VISIBLE else View.GONE
        itemBinding.winkButton.setVisibility(visibility)
        itemBinding.bodyText.setText(msg.getBody())
        itemBinding.userHead.bindState(UserHeadState(msg.getAvatar(), msg.getFrameUrl()))
        itemBinding.timeText.setText(TimeFormatter.formatRelativeTime(msg.getTimestamp()))
    }
}
