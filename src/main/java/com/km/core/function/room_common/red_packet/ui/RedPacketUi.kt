/*
 * Shows the sent red packets held in SentPacketsState as a horizontally paged row of cards, with a
 * send switch below them. RedPacketPanel owns the pager state and gives each page a RecordCard.
 * Each RecordCard lays out the cover, the record and close actions, the texts, the cost and a
 * scrolling list of AwardRow entries. Cards only pass clicks upward through onRecordClick and
 * onClose. The send switch reads the pager's current page at click time to choose the packet, and
 * null bean fields are shown as empty text.
 */
package com.km.core.function.room_common.red_packet.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import redpacket.AwardItem
import redpacket.SendRedPacketBean
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.km.core.R
import com.km.core.function.room_common.red_packet.viewmodel.SendRedPacketViewModel
import kotlin.math.absoluteValue
import theme.AppTheme
import app.media.ui.ToggleSwitch
import app.media.ui.throttledClickable
import app.media.ui.dinFontFamily


// Horizontal content padding of the pager; the neighbouring pages peek in here.
private val IconSize = 43.dp


/**
 * Pager with one card per sent red packet. The button below the pager reports the
 * packet on the current page through [onBeanSelect].
 */
@Composable
fun RedPacketPanel(
    modifier: Modifier = Modifier,
    state: SendRedPacketViewModel.SentPacketsState,
    onRecordClick: () -> Unit = {},
    onClose: () -> Unit = {},
    onBeanSelect: (SendRedPacketBean) -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The page count is read through a lambda, so the pager follows the current size of
        // state.packets, and an empty list gives no pages; keeping pagerState at Column scope lets
        // the switch below read currentPage.
        val pagerState = rememberPagerState {
            state.packets.size
        }

        // BoxWithConstraints is used to get maxWidth, which sizes each page.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 136.dp),
        ) {
            // Each page is maxWidth minus IconSize on both sides: a 360dp width gives 274dp pages,
            // with 43dp left and right where the neighbouring pages show.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(460.dp),
                contentPadding = PaddingValues(horizontal = IconSize),
                pageSize = PageSize.Fixed(maxWidth - IconSize * 2),
                pageSpacing = 10.dp,
            ) { pageIndex ->
                RecordCard(
                    modifier = Modifier.graphicsLayer {
                        // This is the distance in pages between this page and the scroll position,
                        // including a partial swipe: with currentPage 2, pageIndex 3 and fraction
                        // 0.4, it is |2 − 3 + 0.4| = 0.6.
                        val pageOffset =
                            (pagerState.currentPage - pageIndex + pagerState.currentPageOffsetFraction)
                                .absoluteValue
                        // The offset is clamped to 1, so pages two or more away stay at the
                        // minimum. An offset of 0.6 gives lerp(0.9, 1, 0.4) = 0.94, a settled
                        // current page gives 1, and far pages give 0.9.
                        val scale = lerp(0.9f, 1f, 1f - pageOffset.coerceIn(0f, 1f))
                        // Scaling in graphicsLayer changes only the drawing, not the layout, so
                        // page size and spacing are measured unscaled.
                        scaleX = scale
                        scaleY = scale
                    },
                    bean = state.packets[pageIndex],
                    onRecordClick = onRecordClick,
                    onClose = onClose,
                )
            }
        }
        // The switch's own argument is ignored. The packet is looked up at click time from
        // currentPage, and getOrNull skips onBeanSelect when no packet exists at that index, for
        // example when the list is empty.
        ToggleSwitch(
            modifier = Modifier
                .padding(top = 30.dp)
                .size(190.dp, 50.dp),
            content = { Text(text = stringResource(R.string.send)) },
            checkedColor = { AppTheme.colors.textPrimary },
            onClick = { _ ->
                state.packets.getOrNull(pagerState.currentPage)?.let { onBeanSelect(it) }
            },
        )
    }
}


/**
 * Builds one card for a packet: a cover image, and in the same Box a Column drawn over it. The
 * Column holds the record and close actions, the name, the subtitle, the cost, the award list and
 * an optional statement.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun RecordCard(
    modifier: Modifier = Modifier,
    bean: SendRedPacketBean,
    onRecordClick: () -> Unit,
    onClose: () -> Unit = {},
) {
    // Clip comes before background, so the white fill and the cover image both get the 22dp
    // rounded corners. The incoming modifier, which carries the pager's scale, is applied first.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(22.dp))
            .background(Color.White)
            .fillMaxSize()
    ) {
        // The cover is cropped to a fixed 160dp band across the card's width; a null cover is
        // passed as an empty model string.
        GlideImage(
            model = bean.cover ?: "",
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp),
            contentScale = ContentScale.Crop,
            transition = CrossFade,
        )
        // The Column starts at the card's top edge, so its first row sits over the cover image.
        Column {
            Row {
                // The record pill is 46 by 22dp on a translucent dark fill; taps reach
                // onRecordClick through throttledClickable.
                Box(
                    modifier = Modifier
                        .padding(start = 15.dp, top = 15.dp)
                        .size(46.dp, 22.dp)
                        .background(
                            colorResource(R.color.color_111520).copy(alpha = 0.3f),
                            RoundedCornerShape(11.dp)
                        )
                        .throttledClickable(
                            onClick = { onRecordClick() }
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(R.string.record),
                        color = Color.White,
                        fontSize = 13.sp,
                    )
                }
                // The weighted Spacer takes all the free width, which pushes the close icon to the
                // right edge.
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(R.drawable.close_validate),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 15.dp, end = 15.dp)
                        .size(22.dp)
                        .throttledClickable(
                            onClick = { onClose() }
                        ),
                )
            }
            // The name and subtitle are each one centred line, cut with an ellipsis.
            Text(
                text = bean.name ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp),
                color = AppTheme.colors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                text = bean.subTitle ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, top = 10.dp, end = 15.dp),
                color = AppTheme.colors.textPrimary,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The cost row is inset 17dp rather than 15dp and is not centred, unlike the texts
            // above it.
            Row(
                modifier = Modifier.padding(start = 17.dp, top = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_gold_def),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                )
                Spacer(modifier = Modifier.width(3.dp))
                Text(
                    text = bean.cost ?: "",
                    style = TextStyle(
                        color = AppTheme.colors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = dinFontFamily,
                    ),
                )
            }
            // The award list scrolls on its own inside the card. heightIn sets only a 245dp
            // minimum, so the tinted background is at least that tall even with few awards.
            LazyColumn(
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 15.dp)
                    .background(
                        colorResource(R.color.color_F02436).copy(alpha = 0.08f),
                        RoundedCornerShape(12.dp)
                    )
                    .fillMaxWidth()
                    .heightIn(min = 245.dp),
                contentPadding = PaddingValues(vertical = 15.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp),
            ) {
                // The index from itemsIndexed is unused. Each AwardItem becomes one AwardRow, with
                // 5dp between rows.
                itemsIndexed(
                    bean.awardList
                ) { _, award ->
                    AwardRow(award = award)
                }
            }
            // The statement shows only when recvStyle is exactly the string "1"; any other value,
            // null included, hides it.
            if (bean.recvStyle == "1") {
                Text(
                    text = stringResource(R.string.red_packet_effect_statement),
                    modifier = Modifier.padding(horizontal = 15.dp),
                    color = colorResource(R.color.color_999999),
                    fontSize = 10.sp,
                )
            }
        }
    }
}


/**
 * Builds one 50dp row per award: an icon, then the name and validity stacked in the middle, then
 * an effect text at the end.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun AwardRow(
    modifier: Modifier = Modifier,
    award: AwardItem
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The same default drawable stands in while the icon loads and when loading fails.
        GlideImage(
            model = award.itemIcon ?: "",
            contentDescription = null,
            modifier = Modifier.padding(start = 10.dp).size(35.dp),
            loading = placeholder(R.drawable.gift_panel_default),
            failure = placeholder(R.drawable.gift_panel_default),
            transition = CrossFade,
        )
        // Weight 1f gives the middle column the width left over after the icon and the end text
        // are measured. A long name is therefore ellipsized instead of pushing the end text off
        // the row.
        Column(modifier = Modifier.padding(start = 5.dp).weight(1f)) {
            Text(
                text = award.itemName ?: "",
                color = AppTheme.colors.textPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // A null itemDays is passed into the validity format string as empty text.
            Text(
                text = stringResource(R.string.validity, award.itemDays ?: ""),
                color = AppTheme.colors.textPrimary,
                fontSize = 11.sp,
            )
        }
        // The format arguments go in the order itemDays, then itemNum, and null values become
        // empty strings.
        Text(
            text = stringResource(R.string.red_packet_effect, award.itemDays ?: "", award.itemNum ?: ""),
            modifier = Modifier.padding(end = 10.dp),
            color = colorResource(R.color.color_999999),
            fontSize = 11.sp,
        )
    }
}
