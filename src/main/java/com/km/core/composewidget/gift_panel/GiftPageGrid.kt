package com.km.core.composewidget.gift_panel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.zIndex
import app.gift.model2.GiftItemBean
import app.gift.model2.GiftSendState
import app.gift.model2.RedPacketGiftItem
import app.gift2.GiftInfo
import app.gift2.GiftSendCallback
import app.gift2.SendGiftPanel

private const val GIFT_COLUMNS = 4
private const val GIFTS_PER_PAGE = 8

/**
 * One tab's gifts: a pager of [GIFTS_PER_PAGE] gifts a page (two rows of [GIFT_COLUMNS]), or the
 * empty-backpack picture when the tab has none.
 *
 * A tap on a gift selects it ([onGiftClick]); the gift selected before goes back to normal. A tap
 * on the selected gift sends it ([canSend] with isCombo false, starting a new batch). After a send
 * the gift shows its combo button: every tick while it is pressed is a combo send of the same
 * batch, and its preset amounts set the count per send (state.selectedIndex) and send once; the
 * custom one asks for the number first. Every successful send asks for the title and level again
 * ([onRefresh]). A failed combo send puts the gift back to normal. A red packet entry is never
 * selected: its tap goes to [onItemClick].
 */
@Composable
internal fun GiftPageGrid(
    pagerState: PagerState,
    state: GiftPanel.GiftPanelState,
    onGiftClick: (GiftItemBean) -> Unit,
    pageState: GiftPanel.PanelContentState,
    onItemClick: (RedPacketGiftItem) -> Unit,
    onRefresh: () -> Unit,
    canSend: (Boolean, Boolean) -> Boolean
) {
    if (pageState.gifts.isEmpty()) {
        GiftPanel.drawEmptyBackpack()
        return
    }
    // The gift whose custom amount is being asked for, null while no input is shown.
    var customCountGift by remember { mutableStateOf<GiftItemBean?>(null) }

    fun send(gift: GiftItemBean, isCombo: Boolean): Boolean {
        // A plain send records the time that the combo sends after it are batched under.
        val sent = canSend(isCombo, !isCombo)
        if (sent) {
            onRefresh()
        } else if (isCombo) {
            gift.state = GiftSendState.NORMAL
        }
        return sent
    }

    fun onCellClick(gift: GiftItemBean) {
        if (gift is RedPacketGiftItem) {
            onItemClick(gift)
            return
        }
        when (gift.state) {
            GiftSendState.NORMAL -> {
                val previous = state.gift
                if (previous != null && previous !== gift) {
                    previous.state = GiftSendState.NORMAL
                }
                gift.state = GiftSendState.SELECT
                state.gift = gift
                onGiftClick(gift)
            }

            GiftSendState.SELECT -> {
                if (send(gift, isCombo = false)) {
                    gift.comboCount = 1
                    gift.sendCount = 1
                    gift.state = GiftSendState.SEND
                }
            }

            // The combo button handles its own presses.
            GiftSendState.SEND -> Unit

            // A tap ends the automatic sending.
            GiftSendState.AUTO_SEND -> gift.state = GiftSendState.NORMAL
        }
    }

    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) { page ->
        val from = page * GIFTS_PER_PAGE
        val pageGifts = pageState.gifts.subList(from, minOf(from + GIFTS_PER_PAGE, pageState.gifts.size))
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 5.dp)) {
            pageGifts.chunked(GIFT_COLUMNS).forEach { rowGifts ->
                Row(modifier = Modifier.fillMaxWidth()) {
                    rowGifts.forEachIndexed { column, gift ->
                        // The combo button's amounts stand beside the cell, so that cell is drawn
                        // above its neighbours.
                        val cellModifier = Modifier
                            .weight(1f)
                            .zIndex(if (gift.state == GiftSendState.SEND) 1f else 0f)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { onCellClick(gift) }
                            )
                        if (gift is RedPacketGiftItem) {
                            GiftInfo(modifier = cellModifier, bean = gift)
                        } else {
                            SendGiftPanel(
                                modifier = cellModifier,
                                bean = gift,
                                // Cells in the right half show the amounts on their left.
                                selected = column >= GIFT_COLUMNS / 2,
                                callback = object : GiftSendCallback {
                                    override fun onSend(count: Int) {
                                        send(gift, isCombo = true)
                                    }

                                    override fun onSelectCount(count: Int) {
                                        if (count > 0) {
                                            state.selectedIndex = count
                                            send(gift, isCombo = true)
                                        } else {
                                            customCountGift = gift
                                        }
                                    }
                                }
                            )
                        }
                    }
                    // A short last row keeps the cell width of the full ones.
                    repeat(GIFT_COLUMNS - rowGifts.size) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }

    val customGift = customCountGift
    if (customGift != null) {
        Dialog(onDismissRequest = { customCountGift = null }) {
            GiftPanel.drawSendPanel { count ->
                customCountGift = null
                state.selectedIndex = count
                send(customGift, isCombo = true)
            }
        }
    }
}
