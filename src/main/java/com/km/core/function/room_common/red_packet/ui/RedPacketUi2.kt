/*
 * Renders the detail card for one red packet record and a dialog that hosts it, using only the
 * SingleRedPacketRecordResult passed in plus the recipient list's scroll state. showPacketDialog
 * places showPacketDetail inside a Compose Dialog and hands the same onDismiss to both the outside
 * dismiss request and the close icon under the card. showPacketDetail chooses its title and
 * summary strings from the record's tab and the sender status. When the status is "4" and the
 * return list is not empty, it shows a grid of returned items drawn by drawPacketItem. It then
 * lists each recipient with the name of their first award.
 */
package com.km.core.function.room_common.red_packet.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowOverflow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.userhead.UserHeadByUrl
import app.media.ui.throttledClickable
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.km.core.R
import com.km.core.function.room_common.red_packet.viewmodel.RedPacketRecordViewModel.RecordStatus
import redpacket.AwardItem
import redpacket.SingleRedPacketRecordResult
import app.design.Theme

/**
 * Draws one item tile: an icon in a bordered frame with the name below and a round badge showing
 * itemDays. A null name or a null itemDays renders as empty text, and the badge circle is still
 * drawn.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun drawPacketItem(
    modifier: Modifier = Modifier,
    item: AwardItem
) {
    Box(modifier = modifier) {
        Column(
            modifier = Modifier.width(60.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 5dp top padding moves the 50dp frame down, so the 16dp badge at the outer box's
            // TopEnd overlaps the frame's corner. The column is 60dp wide, so the frame spans x
            // 5–55dp and y 5–55dp, and the badge covers x 44–60dp and y 0–16dp.
            Box(
                modifier = Modifier
                    .padding(top = 5.dp)
                    .size(50.dp)
                    .border(1.dp, Color(0xFFFF5E4D), RoundedCornerShape(12.dp))
            ) {
                // Loading and failure both show the same default gift drawable.
                GlideImage(
                    model = item.itemIcon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .align(Alignment.Center),
                    loading = placeholder(R.drawable.gift_panel_default),
                    failure = placeholder(R.drawable.gift_panel_default),
                    transition = CrossFade
                )
            }
            Text(
                item.itemName ?: "",
                modifier = Modifier.padding(top = 3.dp),
                color = Theme.colors.textSecondary,
                fontSize = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // Badge in the corner of the item
        Box(
            modifier = Modifier
                .size(16.dp)
                .background(Theme.colors.badgeBackground, CircleShape)
                .align(Alignment.TopEnd)
        ) {
            Text(
                item.itemDays ?: "",
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = 10.sp
            )
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun showPacketDetail(
    modifier: Modifier = Modifier,
    bean: SingleRedPacketRecordResult,
    onDismiss: () -> Unit = {}
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The card's height follows from its width through the aspect ratio. For example, a card
        // 310dp wide is 310 / 0.6888889 ≈ 450dp tall, and the background image is cropped to fit
        // it.
        Box(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(Color.White)
                .aspectRatio(0.6888889f)
        ) {
            // 背景
            Image(
                painter = painterResource(R.drawable.red_packet_detail_bg),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
            val tab: RecordStatus = bean.tab
            // Only RECEIVE selects the "received" title; every other RecordStatus uses the "sent"
            // title. Both titles are formatted with the sender's name, which is empty when
            // sendInfo is null.
            val title = if (tab == RecordStatus.RECEIVE) {
                stringResource(R.string.your_receive_red_packet, bean.sendInfo?.name ?: "")
            } else {
                stringResource(R.string.your_send_red_packet, bean.sendInfo?.name ?: "")
            }
            // This uses the same test as the return section below, so the "leave" summary appears
            // only when the returned-item grid is shown. Both summaries receive recvNum twice and
            // then totalNum, and each falls back to 0 when sendInfo is null.
            val description = if (bean.sendInfo?.status == "4" && !bean.backList.isNullOrEmpty()) {
                stringResource(
                    R.string.red_packet_leave_info,
                    bean.sendInfo?.recvNum ?: 0,
                    bean.sendInfo?.recvNum ?: 0,
                    bean.sendInfo?.totalNum ?: 0
                )
            } else {
                stringResource(
                    R.string.red_packet_info,
                    bean.sendInfo?.recvNum ?: 0,
                    bean.sendInfo?.recvNum ?: 0,
                    bean.sendInfo?.totalNum ?: 0
                )
            }

            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    title,
                    modifier = Modifier.padding(top = 20.dp),
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Text(
                    description,
                    modifier = Modifier.padding(top = 7.dp),
                    color = Color.White,
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // This fixed gap separates the header text from the return section or the
                // recipient list.
                Spacer(modifier = Modifier.height(33.dp))
                // The status is compared as the string "4". A null sendInfo or any other value
                // skips the whole return section.
                if (bean.sendInfo?.status == "4") {
                    if (!bean.backList.isNullOrEmpty()) {
                        Text(
                            stringResource(R.string.return_red_packet),
                            modifier = Modifier.padding(top = 7.dp),
                            color = Theme.colors.textPrimary,
                            fontSize = 13.sp
                        )
                        // 展示物品
                        FlowRow(
                            modifier = Modifier
                                .padding(start = 15.dp, top = 10.dp, end = 15.dp, bottom = 25.dp)
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                            maxItemsInEachRow = 4,
                            overflow = FlowRowOverflow.Visible
                        ) {
                            // Each row holds at most 4 tiles, and each tile is 60dp wide with 10dp
                            // gaps, so a full row needs 4 × 60 + 3 × 10 = 270dp. Five items wrap
                            // into a row of 4 and a row of 1.
                            bean.backList.forEach {
                                drawPacketItem(item = it)
                            }
                        }
                    }
                }
                // Inside the column, fillMaxSize takes the height left under the header and the
                // optional grid. The recipient list scrolls within that remaining space instead of
                // growing the card.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = rememberLazyListState(),
                    contentPadding = PaddingValues(start = 15.dp, end = 15.dp, bottom = 15.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // A null list becomes empty, so the list draws no rows instead of failing.
                    val list = bean.list ?: emptyList()
                    itemsIndexed(list) { _, item ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // A missing user info or avatar passes an empty URL to the avatar
                            // view.
                            val avatar = item.uInfos?.avatar ?: ""
                            UserHeadByUrl(modifier = Modifier.size(30.dp), url = avatar)
                            Spacer(modifier = Modifier.width(10.dp))
                            val name = item.uInfos?.nickName ?: ""
                            // weight(1f, false) lets a long name shrink and ellipsize without
                            // forcing it to fill the row, so the award text stays right after the
                            // name.
                            Text(
                                name,
                                modifier = Modifier.weight(1f, false),
                                color = Theme.colors.textPrimary,
                                fontSize = 13.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            // Only the first award's name is shown. A null or empty awardList
                            // formats the string with an empty name.
                            Text(
                                stringResource(
                                    R.string.single_red_packet_desc_s,
                                    item.awardList?.firstOrNull()?.itemName ?: ""
                                ),
                                modifier = Modifier,
                                color = Theme.colors.textPrimary,
                                fontSize = 13.sp,
                                maxLines = 1
                            )
                        }
                    }
                }
            }
        }
        // The close icon sits 20dp below the card, outside its clipped area.
        Image(
            painter = painterResource(R.drawable.fans_level_dialog_close),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 20.dp)
                .size(35.dp)
                .throttledClickable {
                    // This is the same callback the dialog uses for its dismiss request, so both
                    // ways of closing behave the same.
                    onDismiss.invoke()
                }
        )
    }
}

@Composable
fun showPacketDialog(
    modifier: Modifier = Modifier,
    bean: SingleRedPacketRecordResult,
    onDismiss: () -> Unit = {}
) {
    // The dialog stays on screen for as long as this composable is composed. onDismiss has to make
    // the caller stop calling showPacketDialog, or the dialog will not close.
    Dialog(
        onDismissRequest = onDismiss
    ) {
        // The caller's modifier applies to the detail column inside the dialog, not to the dialog
        // window.
        showPacketDetail(
            modifier,
            bean, onDismiss
        )
    }
}
