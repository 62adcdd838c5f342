/*
 * Renders a gift message as one markup string for BlindBoxResult. The string holds a fans or guard
 * badge tag, the formatted send-gift text, and a lucky or wish tag chosen by the gift's
 * specialFlag. It may also carry reward text and a try or return button tag. Clicks come back from
 * the renderer as ClickEvents, which handleAction routes to the holder's listener. Try clicks are
 * throttled by a timestamp kept on the holder.
 */
package app.live.message2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.gift.model2.GiftItem
import app.navigation.stringResourceFormat
import com.km.core.R
import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.room.model.LiveMsgItem
import com.km.core.room.ui.compose.BlindBoxResult
import com.km.core.room.ui.compose.RichTextRenderer
import order.UserProfile
import session.UserSession

class GiftContent(
    private val from: UserProfile,
    private val to: UserProfile,
    private val gift: GiftItem?,
    private val qty: Int?,
    private val holder: GiftMessageHolder,
    private val item: LiveMsgItem
) {
    @Composable
    fun renderContent() {
        val context = LocalContext.current
        // The template takes the sender and receiver uid and nick, the gift image and the
        // quantity, which defaults to 1.
        val giftContentTemplate = stringResourceFormat(
            R.string.s_send_gift_s,
            from.uid, from.nick ?: "", to.uid, to.nick ?: "",
            gift?.image ?: "", qty ?: 1
        )
        
        val builder = StringBuilder()
        val fansLv = from.fansLv
        if (fansLv != null && fansLv > 0) {
            builder.append("<fans lv=${from.fansLv ?: 1} bg=\"${from.fansBgColor ?: ""}\" icon=\"${from.fansIcon ?: ""}\" name=\"${from.fansName ?: ""}\"></fans>")
        } else {
            builder.append("<guard lv=${from.guardLv}></guard>")
        }
        
        builder.append(giftContentTemplate)
        
        when {
            // Flag 2 adds the lucky tag and one reward line for each entry that matches the
            // receiver with a positive value; for example, {receiver: 50, other: 20} adds a single
            // line with 50.
            item.giftMsg?.gift?.specialFlag == 2 -> {
                builder.append("<img redId=${R.drawable.live_video_lucky}></img>")
                item.giftMsg?.rebackCoinData?.forEach { (uid, value) ->
                    if (uid == to.uid && value > 0) {
                        builder.append(stringResource(R.string.get_reward_coin_d, value))
                    }
                }
            }
            
            // `when` takes the first match, so flag 1 adds only the wish tag.
            item.giftMsg?.gift?.specialFlag == 1 -> {
                builder.append("<img redId=${R.drawable.wish_gift_tag}></img>")
            }
        }
        
        var songName: String? = null
        // The blind box branch wins over the return button, so a message shows at most one button
        // tag.
        if (item.giftMsg?.blindBox != null) {
            songName = item.giftMsg?.blindBox?.name
            builder.append(stringResource(R.string.blindbox_send_msg, *arrayOf<Any>()))
            
            // Only the first receiver in a live room may try the blind box
            val isSelfBlindBox: Boolean = remember {
                holder.roomType == RoomTypeEnum.Live &&
                        item.giftMsg?.receivers?.get(0)?.uid == UserSession.getUid()
            }
            if (isSelfBlindBox) {
                builder.append("<button-try></button-try>")
            }
        } else if (item.giftMsg?.can_back == 1 && to.uid == UserSession.getUid()) {
            builder.append("<button-return></button-return>")
        }
        
        BlindBoxResult.ShowBlindBoxResult(
            text = builder.toString(),
            onClick = { clickEvent -> handleAction(holder, item, from, clickEvent) }
        )
    }

    private fun handleAction(
        holder: GiftMessageHolder,
        item: LiveMsgItem,
        from: UserProfile,
        event: RichTextRenderer.ClickEvent
    ) {
        when (event) {
            is RichTextRenderer.ClickEvent.User -> {
                // The boolean tells whether the clicked uid is the sender.
                holder.listener?.onItemClick(item, event.uid == from.uid)
            }
            
            RichTextRenderer.ClickEvent.ReturnClick -> {
                holder.listener?.onItemHide(item)
            }
            
            RichTextRenderer.ClickEvent.TryClick -> {
                val currentTime = System.currentTimeMillis()
                // Throttles try clicks against the holder's clock; starting from lastClickTime 0
                // the first click passes, one 600 ms later is dropped, and one 1200 ms later
                // passes.
                if (currentTime - holder.lastClickTime > holder.clickIntervalMs) {
                    holder.lastClickTime = currentTime
                    holder.listener?.onItemExpose(item)
                }
            }
        }
    }
}
