/*
 * Builds the chat-bubble picker: the bubbles are shown in pages of six, as a three-column grid
 * inside a horizontal pager, with dots for the pages and a confirm switch at the bottom. Tapping a
 * bubble only stores it as `pendingBubble` in the shared `BubbleState`. The switch checks the
 * pending bubble's tag and either passes it to `onBubbleClick` or shows a toast explaining why it
 * cannot be used. `ShowBubbleDialog` connects that click to `ChatBubbleViewModel`. In the callback
 * of the view-model call, it sets `selectedBubble`, reports the new `RoomBubble` (or null) to the
 * caller, and dismisses.
 */
package com.km.core.function.chat.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.context.AppContextHolder
import com.km.core.R
import com.km.core.function.chat_bubble_page.ChatBubbleScreen
import com.km.core.function.chat_bubble_page.ChatBubbleScreen.BubbleBean
import com.km.core.function.chat_bubble_page.ChatBubbleScreen.BubbleState
import com.km.core.function.chat_bubble_page.ChatBubbleScreen.BubbleTag
import com.km.core.function.chat_bubble_page.ChatBubbleScreen.JoinStatus
import com.km.core.function.chat_bubble_page.ChatBubbleViewModel
import com.km.core.function.vip.VipCenterDialogFragment
import app.report.PrivilegeType
import app.room.RoomBubble
import app.design.Theme
import toast.ToastUtil
import vip.VipCenterSource
import app.media.ui.ToggleSwitch
import kotlin.math.ceil
import kotlin.math.min

/**
 * Holds no state of its own: all selection data lives in the view model's `BubbleState`, which
 * both composables read and write.
 */
object ChatBubbleDialog {

    /**
     * Passes the view model's state into `BubbleGrid` and turns its confirm click into an apply or
     * equip call; `onBubbleChnage` gets null when the bubble is taken off.
     */
    @Composable
    fun ShowBubbleDialog(
        modifier: Modifier = Modifier,
        model: ChatBubbleViewModel = viewModel(),
        onDismissRequest: () -> Unit,
        onBubbleChnage: (RoomBubble?) -> Unit
    ) {
        // The same `BubbleState` object is given to the grid, so the `selectedBubble` written in
        // the callbacks below is what moves the tick there.
        val state = model.state
        BubbleGrid(
            modifier = modifier,
            state = state,
            onBubbleClick = { bubble ->
                // "-1" stands for taking the bubble off
                if (bubble.id == "-1") {
                    // Only the "-1" entry goes through `applyBubble(1)`; inside its callback the
                    // caller is told null, the entry becomes `selectedBubble`, and the dialog
                    // closes.
                    model.applyBubble(1) {
                        onBubbleChnage(null)
                        model.state.selectedBubble = bubble
                        onDismissRequest()
                    }
                } else {
                    // Every other bubble goes through `equipBubble`. Its id must parse as an Int,
                    // because `RoomBubble` is built from `bubble.id.toInt()` and `toInt` throws on
                    // any other text.
                    model.equipBubble(bubble) {
                        model.state.selectedBubble = bubble
                        onBubbleChnage(RoomBubble(bubble.id.toInt(), bubble.url))
                        onDismissRequest()
                    }
                }
            },
            onDismissRequest = onDismissRequest
        )
    }

    /**
     * Draws the picker purely from `state` and reports events upward. It writes only
     * `pendingBubble` itself; applying a bubble is left to `onBubbleClick`.
     */
    @Composable
    fun BubbleGrid(
        modifier: Modifier = Modifier,
        state: BubbleState,
        onBubbleClick: (BubbleBean) -> Unit = {},
        onDismissRequest: () -> Unit = {},
    ) {
        // six bubbles per page
        val pageCount by remember(state.bubbles) {
            // For example, 7 bubbles give ceil(7 / 6) = 2 pages, 6 give 1 page, and an empty list
            // gives 0 pages, which leaves the pager with nothing to show.
            derivedStateOf { ceil(state.bubbles.size.toFloat() / 6).toInt() }
        }
        // The pager reads its page count through this lambda, so it follows `pageCount` when the
        // list changes.
        val pagerState = rememberPagerState { pageCount }

        Column(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(Theme.colors.background),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A 52dp header row holding a back arrow at the start and a centred title.
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
            ) {
                // The back arrow closes the dialog without applying anything.
                Image(
                    painter = painterResource(id = R.drawable.back_btn_white),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(15.dp)
                        .clickable { onDismissRequest() },
                )
                Text(
                    text = stringResource(R.string.property_setting),
                    modifier = Modifier
                        .align(Alignment.Center),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            }

            // Each page is its own grid; the padding and spacing leave the neighbouring page's
            // edge in view.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.wrapContentHeight(),
                contentPadding = PaddingValues(start = 13.dp, end = 13.dp, bottom = 15.dp),
                pageSpacing = 10.dp
            ) { page ->
                val realStartIndex by rememberUpdatedState(page * 6)
                // Takes this page's slice of the list. With 8 bubbles, page 1 starts at index 6
                // and ends at min(12, 8) = 8, so it shows bubbles 6 and 7.
                val list by remember {
                    derivedStateOf {
                        state.bubbles.subList(realStartIndex, min(realStartIndex + 6, state.bubbles.size))
                    }
                }
                // A short last page is padded to six cells. With 2 bubbles, 6 - 2 = 4 empty boxes
                // follow, so the page still lays out two full rows of three.
                val remainSize by remember(list.size) {
                    derivedStateOf { 6 - list.size }
                }
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier.wrapContentHeight(),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Items are keyed by bubble id, and lazy grids reject duplicate keys, so ids
                    // must be unique within a page.
                    itemsIndexed(
                        list,
                        key = { _, item -> item.id },
                        contentType = { _, _ -> 1 }
                    ) { _, item ->
                        ChatBubbleScreen.drawBubbleItem(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    // A tap only marks the bubble as pending; nothing is applied
                                    // until the confirm switch is used.
                                    state.pendingBubble = item
                                },
                            border = Modifier.size(64.dp, 70.dp),
                            background = colorResource(R.color.white).copy(alpha = 0.04f),
                            textColor = Color.White,
                            bean = item,
                            // The border marks the pending bubble, the tick the one in use.
                            selected = state.pendingBubble?.id == item.id,
                            checked = state.selectedBubble.id == item.id
                        )
                    }
                    // placeholders filling the free slots of the last page
                    items(remainSize) {
                        // Each empty box matches the bubble border size, so padded pages keep the
                        // same cell height.
                        Box(modifier = Modifier.size(64.dp, 70.dp))
                    }
                }
            }

            // Page dots appear only when there are two or more pages; the current page's dot is
            // fully opaque and the others are drawn at 0.2 alpha.
            if (pageCount > 1) {
                Spacer(modifier = Modifier.height(10.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(5.dp)
                ) {
                    repeat(pageCount) { page ->
                        Box(
                            modifier = Modifier
                                .size(5.dp)
                                .background(
                                    color = Theme.colors.primary.copy(
                                        alpha = if (page == pagerState.currentPage) 1f else 0.2f
                                    ),
                                    shape = CircleShape
                                )
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(10.dp))

            // Worked cases: an ACTIVITY bubble needs a non-empty subtitle, a VIP bubble needs
            // `lockState` equal to 1, a FANS bubble needs the UN_LOCK status code, and EMPTY is
            // always allowed. Any other tag, or no pending bubble, or a pending bubble that is
            // already the selected one, leaves the switch unchecked.
            val isConfirmEnabled by remember {
                derivedStateOf {
                    // Confirm stays off when no bubble is pending or the pending bubble is
                    // already the one in use; otherwise the pending bubble's tag decides.
                    if (state.pendingBubble != null && state.pendingBubble?.id != state.selectedBubble.id) {
                        // The tag read here is the pending bubble that passed the null and same-id
                        // check in the line above.
                        when (state.pendingBubble!!.tag) {
                            BubbleTag.ACTIVITY -> {
                                state.pendingBubble?.subTitle?.isNotEmpty() == true
                            }
                            BubbleTag.VIP -> {
                                state.lockState.value == 1
                            }
                            BubbleTag.FANS -> {
                                state.pendingBubble?.fansStatus == JoinStatus.UN_LOCK.code
                            }
                            BubbleTag.EMPTY -> {
                                true
                            }
                            else -> {
                                false
                            }
                        }
                    } else {
                        false
                    }
                }
            }
            // Stacks the "confirm" label and the switch in one centred box.
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.confirm),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 15.sp
                    )
                )

                // The disabled switch is drawn at 0.2 alpha. A change with enabled true applies
                // the pending bubble; otherwise the branches below tell the user why it cannot be
                // applied.
                ToggleSwitch(
                    checked = isConfirmEnabled,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 33.dp)
                        .let { if (!isConfirmEnabled) it.alpha(0.2f) else it },
                    content = {},
                    checkedColor = { Theme.colors.primary },
                    uncheckedColor = { Theme.colors.primary },
                    onClick = { enabled ->
                        val bubble = state.pendingBubble
                        if (bubble != null) {
                            // Only the enabled state forwards the bubble; in `ShowBubbleDialog`
                            // this leads to `applyBubble` or `equipBubble`.
                            if (enabled) {
                                onBubbleClick(bubble)
                            } else if (bubble.tag == BubbleTag.ACTIVITY && bubble.subTitle?.isNotEmpty() != true) {
                                // An ACTIVITY bubble with a missing or empty subtitle is treated
                                // as expired.
                                ToastUtil.show(AppContextHolder.getContext(), R.string.activity_bubble_expired_tips)
                            } else if (bubble.tag == BubbleTag.VIP && state.lockState.value != 1) {
                                // For a VIP bubble while `lockState` is not 1, a toast is shown
                                // and the VIP center then opens with the chat-room bubble
                                // privilege and the bubble source.
                                ToastUtil.show(AppContextHolder.getContext(), R.string.vip_bubble_tips)
                                VipCenterDialogFragment.newInstance(
                                    PrivilegeType.CHAT_ROOM_BUBBLE.value,
                                    VipCenterSource.VIP_CENTER_BUBBLE.ordinal
                                ).showVipCenter()
                            } else if (bubble.tag == BubbleTag.FANS) {
                                // Each fans-group status gets its own toast. Any status code not
                                // listed here, and a pending bubble that is already selected, make
                                // the click do nothing.
                                when (bubble.fansStatus) {
                                    JoinStatus.NOT_JOIN.code -> {
                                        ToastUtil.show(AppContextHolder.getContext(), R.string.no_fans_group_tips)
                                    }
                                    JoinStatus.NOT_LIGHT.code -> {
                                        ToastUtil.show(AppContextHolder.getContext(), R.string.expired_fans_group_tips)
                                    }
                                    JoinStatus.LOCK.code -> {
                                        ToastUtil.show(AppContextHolder.getContext(), R.string.not_enough_level_fans_group_tips)
                                    }
                                }
                            }
                        }
                    }
                )
            }
            // Bottom margin under the confirm switch.
            Spacer(modifier = Modifier.height(30.dp))
        }
    }
}
