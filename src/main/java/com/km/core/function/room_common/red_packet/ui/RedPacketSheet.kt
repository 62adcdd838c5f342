/*
 * Shows a dialog of red packet cards that the user can swipe through, one card per packet in the
 * UI state, with a close icon below. drawRedPacketDialog lays out the pager and shows a loading
 * dialog while the state is loading. Each page goes to showPacketState, which crossfades on the
 * packet's sealStatus: a SEAL or EMPTY packet shows the grab panel, and any other status shows the
 * success panel. Nothing here holds state of its own, so when the view model changes a packet's
 * sealStatus the card recomposes into the other panel. The only ways out are the caller's
 * onSelect, fired from the grab button, and onDismiss, fired from the close icon.
 */
package com.km.core.function.room_common.red_packet.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.km.core.R
import com.km.core.function.room_common.red_packet.viewmodel.RedPacketViewModel
import app.media.ui.throttledClickable
import app.media.ui.dinFontFamily
import app.design.Theme
import app.dialog3.LoadingDialog
import redpacket.RedPacket
import app.userhead.UserHeadByUrl
import kotlin.math.abs

/**
 * 标题: 红包交互视图
 */

private val edgePadding = 43.dp
/**
 * A warm accent shared by the grab titles and description, the borders of the award icons and the
 * round grab button.
 */
private val highlightColor = Color(0xFFFFDD99)

/**
 * Picks the panel for one packet by sealStatus, with a crossfade when the status changes. The
 * label is empty, so the transition has no name in animation tooling.
 */
@Composable
private fun showPacketState(
    modifier: Modifier = Modifier,
    packet: RedPacket,
    isInRoom: Boolean = false,
    showSlide: Boolean = false,
    onSelect: (RedPacket) -> Unit = {},
) {
    Crossfade(
        targetState = packet.sealStatus,
        modifier = modifier,
        label = ""
    ) { status ->
        when (status) {
            // SEAL and EMPTY share the grab panel. For EMPTY, that panel shows the fail text in
            // place of the button, so onSelect cannot fire.
            RedPacketViewModel.RedPacketStatus.SEAL,
            RedPacketViewModel.RedPacketStatus.EMPTY -> {
                showGrabPacketPanel(
                    packet = packet,
                    isInRoom = isInRoom,
                    showSlide = showSlide,
                    onSelect = onSelect,
                )
            }

            else -> {
                // The success panel's isInRoom parameter is given showSlide here, so its bottom
                // hint appears only when the pager holds more than one packet.
                showGrabSuccessPanel(
                    packet = packet,
                    isInRoom = showSlide,
                )
            }
        }
    }
}

/** 抢红包面板 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun showGrabPacketPanel(
    modifier: Modifier = Modifier,
    packet: RedPacket,
    isInRoom: Boolean = false,
    showSlide: Boolean = false,
    onSelect: (RedPacket) -> Unit = {},
) {
    // The red column fills the card, and the 175dp bottom panel is aligned to its bottom edge on
    // top of it, so the bottom panel covers the lower part of the column.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(22.dp))
            .fillMaxSize()
    ) {
        Column(
            modifier = modifier
                .background(Color(0xFFEB422F))
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Official packets take the first branch whatever isInRoom is. For example, an
            // official packet from another room still shows the surprised title and not the
            // enter-room one.
            Text(
                text = stringResource(
                    if (packet.isOfficial()) R.string.grab_red_packet_surprised
                    else if (isInRoom) R.string.grab_red_packet
                    else R.string.grab_red_packet_enter_room
                ),
                modifier = Modifier.padding(top = 32.dp),
                color = highlightColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // sendInfo may be null. The avatar then gets a null url and the nickname falls back to
            // an empty string, so the layout keeps its spacing.
            packet.sendInfo.let {
                UserHeadByUrl(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .size(45.dp),
                    url = it?.headImg,
                )
                Text(
                    text = it?.nick ?: "",
                    color = Color.White,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.padding(top = 5.dp)
                )
            }
            // 官方红包按类型取文案，其余按是否在本房间
            val description = if (packet.isOfficial()) {
                // subType is compared as a string. Any value other than "1", "2" or "3", including
                // null, falls to the fourth official text.
                when (packet.subType) {
                    "1" -> stringResource(R.string.official_red_packet_desc1)
                    "2" -> stringResource(R.string.official_red_packet_desc2)
                    "3" -> stringResource(R.string.official_red_packet_desc3)
                    else -> stringResource(R.string.official_red_packet_desc4)
                }
            } else if (isInRoom) {
                stringResource(R.string.sending_red_packet_in_this_room)
            } else {
                // A missing room name is passed to the format as an empty string rather than as
                // null.
                val roomName = packet.sendInfo?.roomName
                stringResource(R.string.sending_red_packet_in_room, roomName.orEmpty())
            }
            // Only the other-room, non-official text, which embeds a room name, is held to one
            // line with an ellipsis. The official and this-room texts may wrap without limit.
            Text(
                text = description,
                color = highlightColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (!isInRoom && !packet.isOfficial()) 1 else Int.MAX_VALUE,
                modifier = Modifier.padding(
                    start = 15.dp,
                    top = 17.dp,
                    end = 15.dp
                )
            )
            // The prize row is shown only for non-official packets. An official packet goes
            // straight from the description to the bottom panel.
            if (!packet.isOfficial()) {
                Row(
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .background(
                            Theme.colors.accent.copy(alpha = 0.16f),
                            RoundedCornerShape(12.dp)
                        )
                        .size(200.dp, 50.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(R.drawable.icon_gold_def),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 15.dp)
                            .size(18.dp),
                    )
                    Spacer(modifier = Modifier.width(2.dp))
                    // A null price shows as empty text. The weight makes the price take all the
                    // width left over, which pushes the award icons to the right end of the 200dp
                    // row.
                    Text(
                        text = packet.price ?: "",
                        modifier = Modifier.weight(1f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = dinFontFamily,
                        ),
                    )
                    // Shows the first award's icon. An empty awardList gives an empty model
                    // string, and the default gift drawable is used both while loading and on
                    // failure.
                    Box(
                        modifier = Modifier
                            .size(35.dp)
                            .border(1.dp, highlightColor, RoundedCornerShape(12.dp))
                    ) {
                        GlideImage(
                            model = packet.awardList.firstOrNull()?.itemIcon ?: "",
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize()
                                .align(Alignment.Center),
                            loading = placeholder(R.drawable.gift_panel_default),
                            failure = placeholder(R.drawable.gift_panel_default),
                            transition = CrossFade,
                        )
                    }
                    // A second icon box appears only when there are at least two awards, so at
                    // most two award icons are ever shown.
                    if (packet.awardList.size > 1) {
                        Spacer(modifier = Modifier.width(6.dp))
                        Box(
                            modifier = Modifier
                                .size(35.dp)
                                .border(1.dp, highlightColor, RoundedCornerShape(12.dp))
                        ) {
                            GlideImage(
                                model = packet.awardList.getOrNull(1)?.itemIcon ?: "",
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .align(Alignment.Center),
                                loading = placeholder(R.drawable.gift_panel_default),
                                failure = placeholder(R.drawable.gift_panel_default),
                                transition = CrossFade,
                            )
                        }
                    }
                    Spacer(modifier = Modifier.width(13.dp))
                }
            }
        }
        // The bottom panel has a fixed 175dp height regardless of card height. It holds the
        // background art, the button or fail text, and the count line.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(175.dp)
                .background(Color(0xFFFF5E4D))
                .align(Alignment.BottomCenter)
        ) {
            Image(
                painter = painterResource(R.drawable.red_packet_bg),
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
                modifier = Modifier
                    .fillMaxWidth()
            )
            // An EMPTY packet puts the fail text where the button would be, at the top of the
            // bottom panel.
            if (packet.sealStatus == RedPacketViewModel.RedPacketStatus.EMPTY) {
                Text(
                    text = stringResource(R.string.grab_red_packet_fail),
                    modifier = Modifier.align(Alignment.TopCenter),
                    color = Color.White,
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center,
                )
            } else {
                // The round 95dp button is the only place that calls onSelect with this packet.
                // Its clicks go through throttledClickable.
                Box(
                    modifier = Modifier
                        .size(95.dp)
                        .clip(CircleShape)
                        .background(highlightColor)
                        .align(Alignment.TopCenter)
                        .throttledClickable { onSelect.invoke(packet) },
                ) {
                    Text(
                        text = stringResource(R.string.rob),
                        modifier = Modifier.align(Alignment.Center),
                        color = Theme.colors.accent.copy(alpha = 0.6f),
                        fontSize = 35.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
            // The format gets recvNum twice and then totalNum. When showSlide is true, the slide
            // hint is appended on a new line, so the text grows upward from its bottom padding.
            Text(
                text = stringResource(R.string.red_packet_info, packet.recvNum, packet.recvNum, packet.totalNum) + if (showSlide) {
                    "\n" + stringResource(R.string.slide_to_check_more)
                } else "",
                color = Color.White,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(bottom = 30.dp)
                    .align(Alignment.BottomCenter),
            )
        }
    }
}

/** 抢红包成功 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun showGrabSuccessPanel(
    modifier: Modifier = Modifier,
    packet: RedPacket,
    isInRoom: Boolean = false,
) {
    // Shown after a grab: the background art fills the card, and the column and the optional hint
    // are drawn on top of it.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(22.dp))
            .fillMaxSize()
    ) {
        Image(
            painter = painterResource(R.drawable.get_red_packet_bg),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.fillMaxSize(),
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.grab_red_packet_success),
                modifier = Modifier.padding(top = 32.dp),
                color = Color(0xFFB10000),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            // The border is drawn inside the first 100dp size, and the inner 5dp padding keeps the
            // award icon clear of that border.
            Box(
                modifier = Modifier
                    .padding(top = 30.dp)
                    .size(100.dp)
                    .border(2.dp, highlightColor, RoundedCornerShape(20.dp))
                    .padding(5.dp),
                content = {
                    GlideImage(
                        model = packet.award?.itemIcon ?: "",
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .align(Alignment.Center),
                        loading = placeholder(R.drawable.gift_panel_default),
                        failure = placeholder(R.drawable.gift_panel_default),
                        transition = CrossFade,
                    )
                }
            )
            // When award is null, the name shows as empty and the count as 0 in the formatted
            // line.
            val itemName = packet.award?.itemName ?: ""
            val itemCount = packet.award?.itemNum
            Text(
                text = stringResource(R.string.grab_gift_info, itemName, itemCount ?: 0),
                modifier = Modifier.padding(top = 20.dp),
                fontSize = 14.sp,
                color = Theme.colors.primaryText,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Text(
                text = stringResource(R.string.rewards_put_in_backpack),
                modifier = Modifier.padding(top = 15.dp),
                color = Theme.colors.primaryText,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
            )
        }
        // This flag carries showSlide from showPacketState, so the hint appears only when there
        // are more packets to swipe to.
        if (isInRoom) {
            Text(
                text = stringResource(R.string.slide_to_check_more),
                color = Color.White,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(bottom = 30.dp)
                    .align(Alignment.BottomCenter),
            )
        }
    }
}

/**
 * The public entry point. It renders everything from RedPacketUiState and reports only the grab
 * tap and the close tap to the caller.
 */
@Composable
fun drawRedPacketDialog(
    modifier: Modifier = Modifier,
    state: RedPacketViewModel.RedPacketUiState,
    onSelect: (RedPacket) -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // The loading dialog is drawn on top while isLoading is set, with an empty dismiss callback.
    // The pager below is still composed.
    if (state.isLoading) {
        LoadingDialog({})
    }
    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // BoxWithConstraints supplies maxWidth so that the fixed page width can be derived from
        // the available width.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 180.dp),
        ) {
            // The page count lambda reads state.packets.size, so the pager follows the list as it
            // grows or shrinks.
            val pagerState = rememberPagerState { state.packets.size }
            // Each page is maxWidth minus 43dp on each side, and the same 43dp is used as content
            // padding. For example, at a width of 360dp a page is 274dp wide, and with 10dp
            // spacing a 33dp strip of each neighbour shows at the edges.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(450.dp),
                contentPadding = PaddingValues(horizontal = edgePadding),
                pageSize = PageSize.Fixed(maxWidth - edgePadding * 2),
                pageSpacing = 10.dp,
            ) {
                // getOrNull guards against a page index that runs past the list when it shrinks
                // before the pager updates. Such a page renders an empty box and skips the card.
                state.packets.getOrNull(it).let { red ->
                    if (red == null) {
                        Box(Modifier) {}
                        return@let
                    }
                    // The card's own throttled click handler is empty. Grabbing goes only through
                    // the round button inside the grab panel.
                    showPacketState(
                        modifier = Modifier
                            .graphicsLayer {
                                // The distance of this page from the settled position, in pages.
                                // The current page index plus the swipe fraction is the scroll
                                // position.
                                val pageOffset =
                                    abs(pagerState.currentPage - it + pagerState.currentPageOffsetFraction)
                                // Pages shrink to 90% as they move one page away. For example,
                                // with currentPage 0 and a fraction of 0.3, page 0 has an offset
                                // of 0.3 and a scale of 0.97, and page 1 has an offset of 0.7 and
                                // a scale of 0.93. The clamp keeps pages further away at 0.9.
                                val scale = lerp(0.9f, 1f, 1f - pageOffset.coerceIn(0f, 1f))
                                scaleX = scale
                                scaleY = scale
                            }
                            .throttledClickable { },
                        packet = red,
                        isInRoom = state.isInRoom,
                        showSlide = state.packets.size > 1,
                        onSelect = onSelect,
                    )
                }
            }
        }
        // The close icon sits 20dp below the 450dp pager and calls onDismiss through a throttled
        // click.
        Image(
            painter = painterResource(R.drawable.fans_level_dialog_close),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 20.dp)
                .size(35.dp)
                .throttledClickable { onDismiss() }
        )
    }

}
