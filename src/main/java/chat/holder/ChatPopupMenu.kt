/*
 * Builds a floating action menu for a chat message from a fixed set of menu entries. PopupMenu is
 * driven by the caller's CheckedState: setting checked to true shows the popup. Clicking an item,
 * or dismissing the popup, sets checked back to false. Each item reports its MessageMenuAction
 * through onClick. The revoke entry is filtered by message age with isRevokeExpired, and
 * PopupItemView draws each entry's icon, label and optional VIP badge.
 */
package chat.holder

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import com.km.tim.R

/**
 * 5 * 60 * 1000 = 300000 ms, so revoking is offered for five minutes after the message time.
 */
private val revokeTimeLimitMs: Int = 5 * 60 * 1000
val quoteItem =
    MsgPopupBean(MessageMenuAction.Quote, R.drawable.common_icon_im_quote, R.string.im_popup_item_quote)
val copyItem =
    MsgPopupBean(MessageMenuAction.Copy, R.drawable.common_icon_im_copy, R.string.im_popup_item_copy)
val deleteItem =
    MsgPopupBean(MessageMenuAction.Delete, R.drawable.common_icon_im_del, R.string.im_popup_item_delete)
val bubbleItem =
    MsgPopupBean(MessageMenuAction.Bubble, R.drawable.common_icon_im_chat, R.string.im_popup_item_bubble)
val revokeItem =
    MsgPopupBean(MessageMenuAction.Revoke, R.drawable.common_icon_im_withdraw, R.string.im_popup_item_revoke)
val translationItem = MsgPopupBean(
    MessageMenuAction.Translation,
    R.drawable.common_icon_im_translation,
    R.string.im_popup_item_translation,
    true
)
/**
 * List order is display order; shortItems drops the bubble and revoke entries, so callers choose
 * which set to pass.
 */
val allItems =
    listOf(copyItem, deleteItem, bubbleItem, revokeItem, quoteItem, translationItem)
val shortItems =
    listOf(copyItem, deleteItem, quoteItem, translationItem)

@Composable
fun PopupMenu(
    state: CheckedState,
    modifier: Modifier = Modifier,
    onClick: (MessageMenuAction) -> Unit,
    time: Long,
    list: List<MsgPopupBean>,
) {
    // Nothing is composed while checked is false, so the popup exists only while the state is set.
    if (state.checked) {
        Box(
            modifier = modifier
                .clip(RoundedCornerShape(8.dp))
                .fillMaxWidth(),
        ) {
            Popup(
                alignment = Alignment.TopCenter,
                offset = IntOffset(0, -with(LocalDensity.current) { 65.dp.roundToPx() }),
                onDismissRequest = {
                    state.checked = false
                },
            ) {
                Row(
                    modifier = modifier
                        .horizontalScroll(rememberScrollState())
                        .padding(horizontal = 15.dp)
                        .height(60.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color(0xFF333333)),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                ) {
                    list.forEach { it ->
                        if (it.type == MessageMenuAction.Revoke) {
                            if (!isRevokeExpired(time)) {
                                PopupItemView(bean = it) {
                                    onClick(it.type)
                                    // The menu closes only after the action has been reported, so
                                    // the handler runs while the menu is still visible.
                                    state.checked = false
                                }
                            }
                        } else {
                            PopupItemView(bean = it) {
                                onClick(it.type)
                                state.checked = false
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun PopupItemView(
    modifier: Modifier = Modifier,
    bean: MsgPopupBean,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxHeight()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
            ) {
                onClick()
            },
    ) {
        Column(
            modifier = modifier
                .fillMaxHeight()
                .widthIn(min = 48.dp)
                .padding(horizontal = 5.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(bean.drawableResId),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 9.dp, bottom = 5.dp)
                    .size(22.dp)
            )
            Text(
                text = stringResource(bean.stringResId),
                style = TextStyle(color = Color.White, fontSize = 12.sp),
            )
        }
        // isVip is nullable; both null and false leave the badge off.
        if (bean.isVip == true) {
            Text(
                text = stringResource(R.string.vip),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .background(Color(0xFFF02436), RoundedCornerShape(4.dp))
                    .padding(start = 4.dp, end = 4.dp),
                style = TextStyle(color = Color.White, fontSize = 10.sp),
            )
        }
    }
}

// A 10-digit timestamp is taken as seconds, anything else as milliseconds.
private fun isRevokeExpired(messageTimeMillis: Long): Boolean {
    // For example, 1700000000 has 10 digits and becomes 1700000000000 ms. A 13-digit millisecond
    // value passes through unchanged.
    val timeMillis = if (messageTimeMillis.toString().length == 10) messageTimeMillis * 1000 else messageTimeMillis
    // The comparison is strict: a difference of exactly 300000 ms is not expired, while 300001 is.
    return System.currentTimeMillis() - timeMillis > revokeTimeLimitMs
}
