/*
 * Renders the bottom-sheet content for a dress-up mall product. ExchangeDialog sends a suit state
 * to ProductDetail and a single item to ProductItem. Each shows a preview area and a name. A
 * display product then gets a description and an optional detail button, and a payment product
 * gets prices, expiry labels and PriceActionBar. Buy and give-away taps leave these composables
 * only as callbacks carrying a DressUpGiveAwayTarget, built from the product and its chosen
 * DressUpPrice, and they do nothing when no price exists. The chosen price and the chosen suit
 * item are remembered per product, so a new product starts from its first entry. The file-wide
 * opt-in lets every GlideImage call here use Glide's experimental Compose API.
 */
@file:OptIn(ExperimentalGlideComposeApi::class)

package com.km.core.function.dress_up_mall

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.userhead.UserHead
import app.userhead.UserHeadProperties
import app.theme.parseColorOrDefault
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R
import com.km.core.function.dress_up_mall.DressUpMallContract.DressUpPrice
import com.km.core.function.dress_up_mall.DressUpMallContract.DressUpSuitUiState
import com.km.core.function.dress_up_mall.DressUpMallContract.DressUpUiState
import com.km.core.function.dress_up_mall.DressUpMallContract.DressUpItem
import com.km.core.function.dress_up_mall.DressUpMallContract.DressUpSuitItemUiState
import com.km.core.function.dress_up_mall.DressUpMallContract.ProductType
import app.media.ui.MediaContent
import app.media.ui.SvgaImage
import app.media.ui.FullscreenNormalPreviewBean
import app.media.ui.UserTab
import preview.FullscreenPreviewDialog
import preview.UserPagePreviewBean
import preview.UserPagePreviewDialog
import dialog.Dialog
import java.util.Calendar
import kotlinx.coroutines.flow.filterNotNull
import theme.AppTheme
import app.util.UserInfoState

/** Value shown next to the coin icon in the price action bar. */
val selectIndexLocal: ProvidableCompositionLocal<Int> = compositionLocalOf { 0 }

/**
 * Bottom bar holding a coin figure, a tappable icon and up to two pill buttons aligned to the end.
 * Each button is composed only when its flag is true. Every tap goes through a nullable callback,
 * so a null callback turns the tap into a no-op. The clickables pass a null indication, so no
 * ripple is drawn.
 */
@Composable
private fun PriceActionBar(
    modifier: Modifier = Modifier,
    canBuy: Boolean,
    canGiveAway: Boolean,
    onCoinsClick: (() -> Unit)? = null,
    onGiveAwayClick: (() -> Unit)? = null,
    onBuyClick: (() -> Unit)? = null
) {
    // Background comes before padding, so the dark colour also covers the 16dp side padding and
    // the 14dp vertical padding.
    Row(
        modifier = modifier
            .background(Color(0xFF272631))
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.rainbow_coin),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(Modifier.widthIn(min = 6.dp))
        // Reads selectIndexLocal from the nearest provider above this composable; with no provider
        // the default 0 is shown.
        Text(
            text = selectIndexLocal.current.toString(),
            style = TextStyle(color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Medium)
        )
        Spacer(Modifier.widthIn(min = 6.dp))
        // Only the height is fixed, so the icon's width follows the drawable's aspect ratio. Both
        // product composables wire this tap to ExchangeDialog's onFinish.
        Image(
            painter = painterResource(R.drawable.mall_icon_prepa_def),
            contentDescription = null,
            modifier = Modifier
                .height(20.dp)
                .clickable(interactionSource = null, indication = null) { onCoinsClick?.invoke() }
        )
        // weight(1f, fill = false) combined with fillMaxWidth lets the spacer take the leftover
        // row width, which pushes the buttons to the end. When neither button is shown, it just
        // fills the empty tail.
        Spacer(Modifier.fillMaxWidth().weight(1f, fill = false))
        if (canGiveAway) {
            // RoundedCornerShape(50) means 50 percent corners, so the 42dp-tall outline becomes a
            // pill; the give-away tap calls onGiveAwayClick.
            Box(
                modifier = Modifier
                    .height(42.dp)
                    .border(0.5.dp, AppTheme.colors.primary, RoundedCornerShape(50))
                    .clickable(interactionSource = null, indication = null) { onGiveAwayClick?.invoke() },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    modifier = Modifier.padding(horizontal = 32.dp),
                    text = stringResource(R.string.give_away),
                    style = TextStyle(
                        color = AppTheme.colors.primary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
        }
        if (canBuy) {
            // The 6dp gap belongs to the buy button, so it is drawn even when the give-away button
            // is hidden.
            Spacer(Modifier.width(6.dp))
            Box(
                modifier = Modifier
                    .height(42.dp)
                    .background(AppTheme.colors.primary, RoundedCornerShape(50))
                    .clickable(interactionSource = null, indication = null) { onBuyClick?.invoke() },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    modifier = Modifier.padding(horizontal = 40.dp),
                    text = stringResource(R.string.buy),
                    style = TextStyle(color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                )
            }
        }
    }
}

/**
 * Bottom-sheet wrapper that stays open while state is non-null and picks the content by the
 * runtime type of the remembered product. onSelect receives buy taps, onSubmit receives give-away
 * taps, onDetail receives detail-button taps, and onFinish is used as the coin-icon tap.
 */
@Composable
fun ExchangeDialog(
    modifier: Modifier = Modifier,
    state: DressUpItem?,
    onDismissRequest: () -> Unit,
    onFinish: (() -> Unit)? = null,
    onSelect: ((DressUpGiveAwayTarget) -> Unit)? = null,
    onSubmit: ((DressUpGiveAwayTarget) -> Unit)? = null,
    onDetail: ((DressUpItem) -> Unit)? = null
) {
    Dialog(state != null, 0.6f, onDismissRequest) {
        // Keep the last shown state so the content stays visible while the sheet hides.
        var currentTarget by remember { mutableStateOf(state) }
        // The write happens during composition, so the when below already sees the new product in
        // the same pass. A null state skips the write and leaves the previous product in place.
        if (state != null) {
            currentTarget = state
        }
        // Suit states go to ProductDetail and single items to ProductItem. In ProductItem,
        // onFinish arrives under the name onClick.
        when (val target = currentTarget) {
            is DressUpSuitUiState -> ProductDetail(
                modifier = modifier,
                state = target,
                onSelect = onSelect,
                onSubmit = onSubmit,
                onDetail = onDetail,
                onFinish = onFinish,
            )
            is DressUpUiState -> ProductItem(
                modifier = modifier,
                state = target,
                onClick = onFinish,
                onSelect = onSelect,
                onSubmit = onSubmit,
                onDetail = onDetail,
            )
            // Null is reachable only if the content composes before any non-null state, because
            // currentTarget starts from the first state passed in.
            null -> {}
        }
    }
}

/**
 * Single-product sheet. productDressUpType() picks the preview drawn in the top area, then
 * productType picks the lower half. For a payment product, curPrice holds the chosen DressUpPrice.
 * The action bar reads curPrice at tap time and wraps it with state in a DressUpGiveAwayTarget. It
 * sends give-away taps to onSubmit and buy taps to onSelect.
 */
@Composable
fun ProductItem(
    modifier: Modifier = Modifier,
    state: DressUpUiState,
    onClick: (() -> Unit)? = null,
    onSelect: ((DressUpGiveAwayTarget) -> Unit)? = null,
    onSubmit: ((DressUpGiveAwayTarget) -> Unit)? = null,
    onDetail: ((DressUpUiState) -> Unit)? = null,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color(0xFF24232D), RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val type = state.productDressUpType()
        // UNKNOWN types skip the 166dp preview box. They draw MediaContent in a 100dp box instead,
        // with 29dp above and 13dp below.
        if (type == DressUpType.UNKNOWN) {
            Spacer(Modifier.height(29.dp))
            Box(Modifier.size(100.dp), contentAlignment = Alignment.Center) {
                // A non-numeric id becomes 0: "42" gives 42, but "a42" gives 0. A missing
                // resourceUrl is passed as an empty string.
                MediaContent(
                    resourceId = state.id.toIntOrNull() ?: 0,
                    sourcePath = state.resourceUrl ?: "",
                    assetType = state.format
                )
            }
            Spacer(Modifier.height(13.dp))
        } else {
            // Each preview dialog is composed while its bean is non-null, and its dismiss callback
            // clears the bean. Only the small icon further down sets these beans. Neither remember
            // is keyed on state.
            var userPageFullscreenPreviewBean by remember { mutableStateOf<UserPagePreviewBean?>(null) }
            userPageFullscreenPreviewBean?.let {
                UserPagePreviewDialog(it) { userPageFullscreenPreviewBean = null }
            }
            var fullscreenNormalPreviewBean by remember { mutableStateOf<FullscreenNormalPreviewBean?>(null) }
            fullscreenNormalPreviewBean?.let {
                FullscreenPreviewDialog(it) { fullscreenNormalPreviewBean = null }
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(166.dp),
                contentAlignment = Alignment.Center
            ) {
                // Centres whichever preview the type selects inside the 166dp box. Types not
                // listed here, such as GIFT, leave the box empty.
                when (type) {
                    DressUpType.CAR,
                    DressUpType.USER_CARD_PENDANT,
                    DressUpType.USER_CARD_BACKGROUND,
                    DressUpType.USER_PAGE_PENDANT,
                    DressUpType.USER_PAGE_BACKGROUND -> {
                        // The image is cropped into a 150dp square. The 18dp icon sits at its top
                        // end, 40dp down and 8dp in, and opens a full-screen preview when tapped.
                        Box(Modifier.size(150.dp)) {
                            GlideImage(
                                model = state.imageUrl,
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop,
                                transition = CrossFade
                            )
                            Image(
                                painter = painterResource(R.drawable.video_zb_icon_svga),
                                contentDescription = null,
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(top = 40.dp, end = 8.dp)
                                    .size(18.dp)
                                    .clickable(interactionSource = null, indication = null) {
                                        // The checks run in this order: user-page decoration, then
                                        // user-card decoration, each opening the user-page preview
                                        // on the matching tab. Anything else opens the generic
                                        // full-screen preview with id, resource and format. A
                                        // missing resourceUrl becomes an empty string.
                                        if (state.isUserPageDecoration()) {
                                            userPageFullscreenPreviewBean = UserPagePreviewBean(
                                                state.resourceUrl ?: "",
                                                UserTab.USER_PAGE
                                            )
                                        } else if (state.isUserCardDecoration()) {
                                            userPageFullscreenPreviewBean = UserPagePreviewBean(
                                                state.resourceUrl ?: "",
                                                UserTab.USER_CARD
                                            )
                                        } else {
                                            fullscreenNormalPreviewBean = FullscreenNormalPreviewBean(
                                                state.id,
                                                state.resourceUrl ?: "",
                                                state.format
                                            )
                                        }
                                    }
                            )
                        }
                    }
                    DressUpType.CHAT_BUBBLE -> {
                        // Chat bubbles load resourceUrl rather than imageUrl, so the resource
                        // itself is cropped into 150dp.
                        GlideImage(
                            model = state.resourceUrl,
                            contentDescription = null,
                            modifier = Modifier.size(150.dp),
                            contentScale = ContentScale.Crop,
                            transition = CrossFade
                        )
                    }
                    DressUpType.FANTASTIC_NICK -> {
                        Box(contentAlignment = Alignment.Center) {
                            SvgaImage(Modifier.size(150.dp, 24.dp), url = state.resourceUrl)
                            // Keyed on state, so the colour is worked out once per product. A
                            // missing nickColor or missing colour text gives white. Any other text
                            // goes through parseColorOrDefault.
                            val nickColor = remember(state) {
                                val colorText = state.nickColor?.color
                                if (colorText == null) Color.White else parseColorOrDefault(colorText)
                            }
                            // A fixed text, drawn in the nick colour and centred over the 150x24dp
                            // SVGA animation.
                            Text(
                                text = "Garty Boy",
                                style = TextStyle(color = nickColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                            )
                        }
                    }
                    DressUpType.ROOM_LIST_DECORATION -> {
                        Box {
                            // matchParentSize does not affect the Box's size, so the Box takes the
                            // 92dp size of the SVGA and the backdrop is fitted into that area.
                            Image(
                                painter = painterResource(R.drawable.sc_bg_lbt_def),
                                contentDescription = null,
                                modifier = Modifier.matchParentSize(),
                                contentScale = ContentScale.Fit
                            )
                            SvgaImage(Modifier.size(92.dp), url = state.resourceUrl)
                        }
                    }
                    DressUpType.ROOM_PENDANT -> {
                        Box {
                            // As above, the Box takes its 196x77dp size from the SVGA, and the
                            // backdrop is fitted into that area.
                            Image(
                                painter = painterResource(R.drawable.sc_bg_livegj_def),
                                contentDescription = null,
                                modifier = Modifier.matchParentSize(),
                                contentScale = ContentScale.Fit
                            )
                            SvgaImage(Modifier.size(196.dp, 77.dp), url = state.resourceUrl)
                        }
                    }
                    DressUpType.PENDANT -> {
                        // Collects UserInfoState.extraState and copies it with pendantUrl replaced
                        // by this product's resource. The head therefore shows that avatar data
                        // wearing the product's pendant. While the collected value is null,
                        // UserHead receives null.
                        val avatarData by UserInfoState.extraState.collectAsState()
                        val pendantData = avatarData?.copy(pendantUrl = state.resourceUrl)
                        UserHead(Modifier.size(94.dp), UserHeadProperties(showPendant = true), pendantData)
                    }
                    else -> {}
                }
            }
        }
        // The name is shown for every type, including UNKNOWN.
        Text(
            text = state.name,
            style = TextStyle(color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
        )
        Spacer(Modifier.height(8.dp))
        // Display products show text and an optional detail button; payment products show price,
        // expiry and the action bar.
        when (state.productType) {
            ProductType.DISPLAY_PRODUCT -> {
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Any non-null description is shown here, an empty one included.
                    val description = state.extraInfo.description
                    if (description != null) {
                        Text(
                            text = description,
                            style = TextStyle(color = Color.White.copy(alpha = 0.6f), fontSize = 11.sp)
                        )
                    }
                    val date = state.extraInfo.sellDate
                    if (date != null) {
                        // The Calendar is rebuilt only when date changes. Calendar.MONTH is
                        // zero-based, hence the + 1. For example, a date in March gives MONTH 2,
                        // which is formatted as 3, followed by the day of month.
                        val calendar = remember(date) { Calendar.getInstance().apply { time = date } }
                        Text(
                            text = stringResource(
                                R.string.d_d_start_sell,
                                calendar.get(Calendar.MONTH) + 1,
                                calendar.get(Calendar.DAY_OF_MONTH)
                            ),
                            style = TextStyle(color = Color(0xFFFFE9C4), fontSize = 12.sp)
                        )
                    }
                }
                Spacer(Modifier.height(50.dp))
                // Padding comes before height, so this bar is 70dp tall: 14dp above, 42dp of
                // content and 14dp below. Together with the 50dp spacer, it keeps the sheet the
                // same height whether or not the detail button is shown.
                Box(
                    Modifier
                        .background(Color(0xFF272631))
                        .padding(vertical = 14.dp)
                        .height(42.dp)
                ) {
                    // The detail button appears only for a non-empty url and hands the whole state
                    // to onDetail.
                    if (state.url.isNotEmpty()) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = 47.5.dp)
                                .border(0.5.dp, AppTheme.colors.primary, RoundedCornerShape(50))
                                .clickable(interactionSource = null, indication = null) { onDetail?.invoke(state) },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(R.string.check_detail),
                                style = TextStyle(color = AppTheme.colors.primary, fontSize = 15.sp)
                            )
                        }
                    }
                }
            }
            ProductType.PAYMENT_PRODUCT -> {
                // Keyed on state, so a new product starts at its first price. With no prices,
                // curPrice is null. That hides the price row and turns both action taps into
                // no-ops.
                var curPrice by remember(state) { mutableStateOf(state.prices.firstOrNull()) }
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Zero or one price counts as single: the expiry label goes under the price
                    // and no chip row is drawn. With three prices, say 7, 30 and 0 days, three
                    // chips appear instead and the label is left out.
                    val singlePrice = state.prices.size <= 1
                    if (state.canBuy) {
                        curPrice?.let { PriceItem(price = it) }
                        if (singlePrice) {
                            curPrice?.let { ExpiryLabel(days = it.days) }
                        }
                    }
                    val description = state.extraInfo.description
                    // Null and empty descriptions are both skipped.
                    if (!description.isNullOrEmpty()) {
                        Text(
                            text = description,
                            style = TextStyle(color = Color.White.copy(alpha = 0.6f), fontSize = 11.sp)
                        )
                    }
                    if (state.canBuy) {
                        // The remaining-days line appears only for a positive count.
                        if (state.activityLeftDays > 0) {
                            Text(
                                text = stringResource(R.string.activity_left_d, state.activityLeftDays),
                                style = TextStyle(color = Color(0xFFFFE9C4), fontSize = 12.sp)
                            )
                        }
                        if (!singlePrice) {
                            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                                // Tapping a chip sets curPrice. That recomposes the PriceItem
                                // above and moves the highlight, which compares each price with
                                // curPrice using ==.
                                for (price in state.prices) {
                                    Box(
                                        modifier = Modifier
                                            .horizontalScroll(rememberScrollState())
                                            .height(26.dp)
                                            .clickable(interactionSource = null, indication = null) {
                                                curPrice = price
                                            }
                                            .then(
                                                if (price == curPrice) {
                                                    Modifier.background(
                                                        AppTheme.colors.primary,
                                                        RoundedCornerShape(5.dp)
                                                    )
                                                } else {
                                                    Modifier
                                                        .background(Color.White.copy(alpha = 0.1f))
                                                        .border(0.5.dp, Color(0xFF7A7A7A), RoundedCornerShape(5.dp))
                                                }
                                            )
                                            .padding(horizontal = 20.dp),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // 0 days means permanent; any other value, such as 30, is
                                        // passed as the argument of d_day.
                                        val text = if (price.days == 0) {
                                            stringResource(R.string.permanent)
                                        } else {
                                            stringResource(R.string.d_day, price.days)
                                        }
                                        Text(
                                            text = text,
                                            style = TextStyle(color = Color.White, fontSize = 11.sp)
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // When the product cannot be bought, the sale start date takes the place
                        // of the price chips, formatted the same way as in the display branch.
                        val date = state.extraInfo.sellDate
                        if (date != null) {
                            val calendar = remember(date) { Calendar.getInstance().apply { time = date } }
                            Text(
                                text = stringResource(
                                    R.string.d_d_start_sell,
                                    calendar.get(Calendar.MONTH) + 1,
                                    calendar.get(Calendar.DAY_OF_MONTH)
                                ),
                                style = TextStyle(color = Color(0xFFFFE9C4), fontSize = 12.sp)
                            )
                        }
                    }
                }
                Box(Modifier.height(20.dp))
                // The lambdas read curPrice when tapped, so the latest chip choice is used.
                // Give-away goes to onSubmit and buy goes to onSelect, and the coin icon calls
                // onClick.
                PriceActionBar(
                    canBuy = state.canBuy,
                    canGiveAway = state.canGiveAway,
                    onCoinsClick = onClick,
                    onGiveAwayClick = {
                        val price = curPrice
                        if (price != null) {
                            onSubmit?.invoke(DressUpGiveAwayTarget(state, price))
                        }
                    },
                    onBuyClick = {
                        val price = curPrice
                        if (price != null) {
                            onSelect?.invoke(DressUpGiveAwayTarget(state, price))
                        }
                    }
                )
            }
        }
    }
}

/**
 * Suit sheet. An index into state.items selects the item whose preview, name, count and expiry are
 * shown. The price and the action bar use the suit's single state.price instead. Buy and give-away
 * pass the suit with state.price to onSelect and onSubmit, and both do nothing while state.price
 * is null.
 */
@Composable
fun ProductDetail(
    modifier: Modifier = Modifier,
    state: DressUpSuitUiState,
    onSelect: ((DressUpGiveAwayTarget) -> Unit)? = null,
    onSubmit: ((DressUpGiveAwayTarget) -> Unit)? = null,
    onDetail: ((DressUpSuitUiState) -> Unit)? = null,
    onFinish: (() -> Unit)? = null
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color(0xFF24232D), RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Keyed on state, so a new suit starts again at index 0. currentItem is null when items is
        // empty or the index is past the end. derivedStateOf re-reads it whenever curSelectIndex
        // changes.
        var curSelectIndex by remember(state) { mutableIntStateOf(0) }
        val currentItem by remember(state) { derivedStateOf { state.items.getOrNull(curSelectIndex) } }
        Spacer(Modifier.height(17.dp))
        // The title is one line, at most 210dp wide and ellipsized. It sits on a band that is
        // transparent at both ends with a 24 percent tint in the middle, and is at least 26dp tall
        // with the text centred vertically.
        Text(
            text = state.name,
            modifier = Modifier
                .heightIn(min = 26.dp)
                .widthIn(max = 210.dp)
                .wrapContentHeight(Alignment.CenterVertically)
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            Color.Transparent,
                            Color(0xFFFFCBA8).copy(alpha = 0.24f),
                            Color(0xFFFFCBA8).copy(alpha = 0.24f),
                            Color.Transparent
                        )
                    )
                ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Medium)
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(155.dp),
            contentAlignment = Alignment.Center
        ) {
            // As in ProductItem, each preview dialog is shown while its bean is non-null and is
            // closed by clearing it. Neither remember is keyed on state.
            var userPageFullscreenPreviewBean by remember { mutableStateOf<UserPagePreviewBean?>(null) }
            userPageFullscreenPreviewBean?.let {
                UserPagePreviewDialog(it) { userPageFullscreenPreviewBean = null }
            }
            var fullscreenNormalPreviewBean by remember { mutableStateOf<FullscreenNormalPreviewBean?>(null) }
            fullscreenNormalPreviewBean?.let {
                FullscreenPreviewDialog(it) { fullscreenNormalPreviewBean = null }
            }
            // Close open previews whenever another item gets selected, also of another suit.
            LaunchedEffect(state) {
                // snapshotFlow emits the current item right away and afterwards only when it
                // changes to a different value, so re-tapping the selected thumbnail closes
                // nothing. Null items are filtered out. Keying on state restarts collection for a
                // new suit, and its first emission clears previews left open from the previous
                // suit.
                snapshotFlow { currentItem }
                    .filterNotNull()
                    .collect {
                        fullscreenNormalPreviewBean = null
                        userPageFullscreenPreviewBean = null
                    }
            }
            val item = currentItem
            if (item != null) {
                // Unlike ProductItem, GIFT is grouped here with the image types. UNKNOWN draws
                // MediaContent at 110dp inside the 155dp box.
                when (item.itemDressUpType()) {
                    DressUpType.UNKNOWN -> {
                        MediaContent(Modifier.size(110.dp), item.id, item.resourceUrl ?: "", item.format)
                    }
                    DressUpType.CAR,
                    DressUpType.GIFT,
                    DressUpType.USER_CARD_PENDANT,
                    DressUpType.USER_CARD_BACKGROUND,
                    DressUpType.USER_PAGE_PENDANT,
                    DressUpType.USER_PAGE_BACKGROUND -> {
                        Box(Modifier.size(150.dp)) {
                            GlideImage(
                                model = item.imageUrl,
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop,
                                transition = CrossFade
                            )
                            Image(
                                painter = painterResource(R.drawable.video_zb_icon_svga),
                                contentDescription = null,
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(top = 40.dp, end = 8.dp)
                                    .size(18.dp)
                                    .clickable(interactionSource = null, indication = null) {
                                        // Every preview icon here opens the generic full-screen
                                        // preview, with the item id converted to a string.
                                        fullscreenNormalPreviewBean = FullscreenNormalPreviewBean(
                                            item.id.toString(),
                                            item.resourceUrl ?: "",
                                            item.format
                                        )
                                    }
                            )
                        }
                    }
                    DressUpType.CHAT_BUBBLE -> {
                        GlideImage(
                            model = item.resourceUrl,
                            contentDescription = null,
                            modifier = Modifier.size(150.dp),
                            contentScale = ContentScale.Crop,
                            transition = CrossFade
                        )
                    }
                    DressUpType.FANTASTIC_NICK -> {
                        Box(contentAlignment = Alignment.Center) {
                            SvgaImage(Modifier.size(150.dp, 24.dp), url = item.resourceUrl)
                            // Keyed on item, so selecting another suit item re-parses the colour;
                            // missing colour text gives white.
                            val nickColor = remember(item) {
                                val colorText = item.nickColor?.color
                                if (colorText == null) Color.White else parseColorOrDefault(colorText)
                            }
                            Text(
                                text = "Garty Boy",
                                style = TextStyle(color = nickColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                            )
                        }
                    }
                    DressUpType.ROOM_LIST_DECORATION -> {
                        Box {
                            Image(
                                painter = painterResource(R.drawable.sc_bg_lbt_def),
                                contentDescription = null,
                                modifier = Modifier.matchParentSize(),
                                contentScale = ContentScale.Fit
                            )
                            SvgaImage(Modifier.size(92.dp), url = item.resourceUrl)
                        }
                    }
                    DressUpType.ROOM_PENDANT -> {
                        Box {
                            Image(
                                painter = painterResource(R.drawable.sc_bg_livegj_def),
                                contentDescription = null,
                                modifier = Modifier.matchParentSize(),
                                contentScale = ContentScale.Fit
                            )
                            SvgaImage(Modifier.size(196.dp, 77.dp), url = item.resourceUrl)
                        }
                    }
                    DressUpType.PENDANT -> {
                        val avatarData by UserInfoState.extraState.collectAsState()
                        val pendantData = avatarData?.copy(pendantUrl = item.resourceUrl)
                        UserHead(Modifier.size(94.dp), UserHeadProperties(showPendant = true), pendantData)
                    }
                }
            }
        }
        // Created outside the isNotEmpty check and not keyed on state, so the strip keeps its
        // scroll position when the suit changes.
        val listState = rememberLazyListState()
        // The thumbnail strip is composed only when the suit has items.
        if (state.items.isNotEmpty()) {
            // Offscreen compositing makes the DstIn rectangles below mask only this layer's
            // pixels, not what lies behind the sheet.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                    .drawWithContent {
                        // The content must be drawn first so the DstIn rectangles can scale its
                        // alpha. The first ramp runs from alpha 0 at the left edge to full opacity
                        // 30dp in.
                        drawContent()
                        // Fade out both horizontal edges of the row.
                        drawRect(
                            brush = Brush.horizontalGradient(
                                listOf(Color.Transparent, Color.Black),
                                startX = 0f,
                                endX = 30.dp.toPx()
                            ),
                            blendMode = BlendMode.DstIn
                        )
                        // The second ramp runs from the right edge inward. At density 3 with a
                        // 300px width, alpha is 0 at x=300 and full from x=210 leftward.
                        drawRect(
                            brush = Brush.horizontalGradient(
                                listOf(Color.Transparent, Color.Black),
                                startX = size.width,
                                endX = size.width - 30.dp.toPx()
                            ),
                            blendMode = BlendMode.DstIn
                        )
                    },
                contentAlignment = Alignment.Center
            ) {
                // The 30dp content padding equals the fade width, so the first and last thumbnails
                // rest just clear of the faded edges.
                LazyRow(
                    state = listState,
                    contentPadding = PaddingValues(horizontal = 30.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // The selected thumbnail gets a 1dp primary border, and the others get a
                    // transparent border of the same width. A tap sets curSelectIndex, which
                    // updates currentItem and, through it, the preview, name, count and expiry.
                    // This clickable keeps the default indication, unlike the others in the file.
                    itemsIndexed(state.items) { index, item ->
                        GlideImage(
                            model = item.imageUrl,
                            contentDescription = null,
                            modifier = Modifier
                                .size(56.dp)
                                .border(
                                    width = 1.dp,
                                    color = if (index == curSelectIndex) AppTheme.colors.primary else Color.Transparent,
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .clickable { curSelectIndex = index },
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
        }
        Spacer(Modifier.height(22.dp))
        // With no current item, an empty text is shown, still one line high.
        Text(
            text = currentItem?.name ?: "",
            modifier = Modifier.widthIn(max = 168.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
        )
        Spacer(Modifier.height(8.dp))
        when (state.productType) {
            // Display suits show only the description, then the same 70dp detail bar as
            // ProductItem, which hands the suit to onDetail.
            ProductType.DISPLAY_PRODUCT -> {
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val description = state.extraInfo.description
                    if (!description.isNullOrEmpty()) {
                        Text(
                            text = description,
                            style = TextStyle(color = Color.White.copy(alpha = 0.6f), fontSize = 11.sp)
                        )
                    }
                }
                Spacer(Modifier.height(50.dp))
                Box(
                    Modifier
                        .background(Color(0xFF272631))
                        .padding(vertical = 14.dp)
                        .height(42.dp)
                ) {
                    if (state.url.isNotEmpty()) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = 47.5.dp)
                                .border(0.5.dp, AppTheme.colors.primary, RoundedCornerShape(50))
                                .clickable(interactionSource = null, indication = null) { onDetail?.invoke(state) },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(R.string.check_detail),
                                style = TextStyle(color = AppTheme.colors.primary, fontSize = 15.sp)
                            )
                        }
                    }
                }
            }
            ProductType.PAYMENT_PRODUCT -> {
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    if (state.canBuy) {
                        // The price comes from the suit's state.price rather than from the
                        // selected item. The item count appears only when above 0, and the expiry
                        // label uses the selected item's days.
                        state.price?.let { PriceItem(price = it) }
                        // The 20dp row is composed even when currentItem is null, which leaves a
                        // blank line.
                        Row(
                            modifier = Modifier.height(20.dp),
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            val item = currentItem
                            if (item != null) {
                                if (item.count > 0) {
                                    Text(
                                        text = stringResource(R.string.num_d, item.count),
                                        style = TextStyle(color = Color.White, fontSize = 11.sp)
                                    )
                                }
                                ExpiryLabel(days = item.days)
                            }
                        }
                    }
                    val description = state.extraInfo.description
                    if (!description.isNullOrEmpty()) {
                        Text(
                            text = description,
                            style = TextStyle(color = Color.White.copy(alpha = 0.6f), fontSize = 11.sp)
                        )
                    }
                    // A positive activityLeftDays is shown while buyable; otherwise the sale start
                    // date is shown, with the zero-based month shifted by one.
                    if (state.canBuy) {
                        if (state.activityLeftDays > 0) {
                            Text(
                                text = stringResource(R.string.activity_left_d, state.activityLeftDays),
                                style = TextStyle(color = Color(0xFFFFE9C4), fontSize = 12.sp)
                            )
                        }
                    } else {
                        val date = state.extraInfo.sellDate
                        if (date != null) {
                            val calendar = remember(date) { Calendar.getInstance().apply { time = date } }
                            Text(
                                text = stringResource(
                                    R.string.d_d_start_sell,
                                    calendar.get(Calendar.MONTH) + 1,
                                    calendar.get(Calendar.DAY_OF_MONTH)
                                ),
                                style = TextStyle(color = Color(0xFFFFE9C4), fontSize = 12.sp)
                            )
                        }
                    }
                }
                Spacer(Modifier.height(20.dp))
                // Unlike ProductItem, the price is fixed to state.price, so both actions carry the
                // suit's own price no matter which item is selected. The coin icon calls onFinish.
                PriceActionBar(
                    canBuy = state.canBuy,
                    canGiveAway = state.canGiveAway,
                    onCoinsClick = onFinish,
                    onGiveAwayClick = {
                        val price = state.price
                        if (price != null) {
                            onSubmit?.invoke(DressUpGiveAwayTarget(state, price))
                        }
                    },
                    onBuyClick = {
                        val price = state.price
                        if (price != null) {
                            onSelect?.invoke(DressUpGiveAwayTarget(state, price))
                        }
                    }
                )
            }
        }
    }
}

/**
 * Shows the coin, the current price and, only when originalPrice is above 0, the original price
 * struck through. A price of 80 with original 100 shows 80 next to a struck 100. An original of 0
 * shows just 80.
 */
@Composable
private fun PriceItem(modifier: Modifier = Modifier, price: DressUpPrice) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(R.drawable.rainbow_coin),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(Modifier.widthIn(min = 6.dp))
        Text(
            text = price.price.toString(),
            style = TextStyle(color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Medium)
        )
        if (price.originalPrice > 0) {
            Spacer(Modifier.widthIn(min = 6.dp))
            Text(
                text = price.originalPrice.toString(),
                style = TextStyle(
                    color = Color(0xFF656565),
                    fontSize = 12.sp,
                    textDecoration = TextDecoration.LineThrough
                )
            )
        }
    }
}

/**
 * A 20dp rounded tag with a grey outline: 0 days reads as permanent, and any other count, such as
 * 7, fills the d_day format.
 */
@Composable
private fun ExpiryLabel(modifier: Modifier = Modifier, days: Int) {
    Box(
        modifier = modifier
            .height(20.dp)
            .background(Color.White.copy(alpha = 0.2f), RoundedCornerShape(5.dp))
            .border(0.5.dp, Color(0xFF7A7A7A), RoundedCornerShape(5.dp))
            .padding(horizontal = 7.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = if (days == 0) stringResource(R.string.permanent) else stringResource(R.string.d_day, days),
            style = TextStyle(color = Color.White, fontSize = 11.sp)
        )
    }
}
