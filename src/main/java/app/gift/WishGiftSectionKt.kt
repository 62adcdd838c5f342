/*
 * Renders a small, semi-transparent wish-gift panel that cycles through a list of GiftItemHolder
 * entries in a horizontal pager. WishGiftPanel picks its layout from isMine and isExpand. The
 * owner gets a header with an expand toggle. An expanded panel shows two gifts per page, or a
 * single card when the list has one entry. A collapsed panel for other viewers shows one gift per
 * page. Each pager moves to the next page every five seconds, pauses while the user drags it, and
 * shows page dots when there is more than one page. GiftCard draws a gift row and passes a tap to
 * the caller as the holder's uiBean.
 */
package app.gift

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R
import app.media.ui.throttledClickable
import app.gift.model2.GiftItemBean
import app.gift.model2.GiftItemHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * With isMine true and isExpand false, only the header shows. With isExpand true, owner and
 * non-owner both get the two-per-page pager. Non-owners with isExpand false get the one-per-page
 * collapsed pager. onClick receives the tapped holder's uiBean, and panelExpandClick fires only
 * from the owner header toggle.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun WishGiftPanel(
    modifier: Modifier = Modifier,
    isMine: Boolean = false,
    isExpand: Boolean = true,
    list: List<GiftItemHolder>,
    onClick: (GiftItemBean) -> Unit,
    panelExpandClick: () -> Unit = {}
) {
    Column(
        modifier = modifier
            .width(128.dp)
            .background(Color.Black.copy(alpha = 0.3f), RoundedCornerShape(6.dp))
            .padding(bottom = 4.dp)
    ) {
        // The header with icon, count and toggle is built only for the owner; other viewers see
        // the gifts with no header.
        if (isMine) {
            Row(
                modifier = Modifier.padding(start = 6.dp, top = 3.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.live_btn_icon_wish_def),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
                Spacer(Modifier.width(5.dp))
                Column {
                    Text(
                        text = stringResource(R.string.wish_gift),
                        style = TextStyle(color = Color.White.copy(.8f), fontSize = 10.sp)
                    )
                    // Shows the current number of holders over a fixed 6, so three wishes read
                    // 3/6; nothing here limits the list to six entries.
                    Text(
                        text = "${list.size}/6",
                        style = TextStyle(color = Color.White, fontSize = 10.sp)
                    )
                }
                Spacer(Modifier.width(5.dp))
                // Tap target for expanding or collapsing. Indication is null, so the tap shows no
                // ripple, and the expanded state is owned by the caller through isExpand.
                Box(
                    modifier = Modifier
                        .size(22.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { panelExpandClick.invoke() }
                ) {
                    // Animates the arrow between 0 and 180 degrees when isExpand flips, so one
                    // drawable can point either way.
                    val rotate by animateFloatAsState(if (isExpand) 180f else 0f, label = "")
                    Image(
                        painter = painterResource(R.drawable.wish_gift_expand),
                        contentDescription = null,
                        modifier = Modifier
                            .size(10.dp)
                            .graphicsLayer { rotationZ = rotate }
                    )
                }
            }
        }
        // Both halves of this condition require isExpand and together cover both values of isMine,
        // so this branch runs whenever the panel is expanded.
        if ((isMine && isExpand) || (!isMine && isExpand)) {
            // Two gifts per page, rounded up: 5 holders give ceil(2.5) = 3 pages holding [0,1],
            // [2,3] and [4], and an empty list gives 0 pages. The remember is keyed on list, so a
            // new list recomputes the count.
            val pageCount = remember(list) {
                derivedStateOf { ceil(list.size / 2f).roundToInt() }
            }
            // Passing a lambda lets the pager read the current pageCount each time instead of a
            // count fixed when the state was created.
            val pagerState = rememberPagerState(pageCount = { pageCount.value })
            // True only while the pager is being dragged by the user; it gates the auto-advance
            // loop below.
            val isScrollIng = pagerState.interactionSource.collectIsDraggedAsState()
            // Page animations are launched in this composition scope rather than inside the
            // effect, so cancelling the effect when a drag starts does not stop an animation that
            // is already running.
            val scope = rememberCoroutineScope()
            // When a drag starts, this block leaves composition and the LaunchedEffect is
            // cancelled. When the drag ends, the block re-enters and starts again with a fresh 5
            // second wait, so the pager does not jump right after the user lets go.
            if (!isScrollIng.value) {
                // Advance to the next page every 5 seconds while the user is not dragging
                LaunchedEffect(Unit) {
                    delay(5000)
                    while (true) {
                        scope.launch {
                            // The effect is keyed on Unit and is not restarted when the list
                            // changes, so pageCount is read on every tick. With 0 pages, the
                            // modulo below would divide by zero, so it is skipped.
                            if (pageCount.value > 0) {
                                // Wraps from the last page to the first: with 3 pages, page 2
                                // advances to (2 + 1) % 3 = 0.
                                val nextPage = (pagerState.currentPage + 1) % pageCount.value
                                pagerState.animateScrollToPage(nextPage)
                            }
                        }
                        delay(5000)
                    }
                }
            }
            // Exactly one holder switches to a plain card with no pager or dots. The remember is
            // keyed on list, so this is checked again when the list changes.
            val isGone = remember(list) {
                derivedStateOf {
                    list.size == 1
                }
            }
            if (isGone.value) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Spacer(Modifier.height(2.dp))
                    // first() is reached only when the list has exactly one entry.
                    GiftCard(isMine, onClick, list.first())
                }
            } else {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Spacer(Modifier.height(2.dp))
                    // The fixed 56dp height fits the two 28dp gift rows of a full page. A
                    // snapPositionalThreshold of 0.25 lets a drag past a quarter of a page snap to
                    // the neighbouring page.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 2.dp)
                            .height(56.dp),
                        flingBehavior = PagerDefaults.flingBehavior(
                            state = pagerState,
                            snapPositionalThreshold = 0.25f
                        )
                    ) { page ->
                        val startIndex by remember { derivedStateOf { page * 2 } }
                        // Slices this page's holders: page 2 of a 5-item list gives subList(4, 5),
                        // a single item, because min caps the end at list.size. toList copies the
                        // slice into its own list.
                        val pageGiftList by remember(list) {
                            derivedStateOf {
                                list.subList(startIndex, min(startIndex + 2, list.size)).toList()
                            }
                        }
                        Column(modifier = Modifier.fillMaxSize()) {
                            pageGiftList.forEach { bean ->
                                GiftCard(isMine, onClick, bean)
                            }
                        }
                    }
                    // Dots appear only with two or more pages. The dot for currentPage is fully
                    // opaque and the rest are half transparent.
                    if (pageCount.value > 1) {
                        Row(
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            horizontalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            repeat(pageCount.value) { index ->
                                Box(
                                    Modifier
                                        .size(4.dp)
                                        .background(
                                            Color.White.copy(alpha = if (index == pagerState.currentPage) 1f else 0.5f),
                                            CircleShape
                                        )
                                )
                            }
                        }
                    }
                }
            }
        } else if (!isMine) {
            // The collapsed view for other viewers shows one holder per page, so the page count
            // equals the list size.
            val pageCount = remember(list) {
                derivedStateOf { list.size }
            }
            val pagerState = rememberPagerState(pageCount = { pageCount.value })
            val isScrollIng = pagerState.interactionSource.collectIsDraggedAsState()
            val scope = rememberCoroutineScope()
            // Same pause-on-drag auto-advance as the expanded pager, stepping one gift at a time.
            if (!isScrollIng.value) {
                // Advance to the next page every 5 seconds while the user is not dragging
                LaunchedEffect(Unit) {
                    delay(5000)
                    while (true) {
                        scope.launch {
                            if (pageCount.value > 0) {
                                // With 3 gifts, page 2 advances to (2 + 1) % 3 = 0.
                                val nextPage = (pagerState.currentPage + 1) % pageCount.value
                                pagerState.animateScrollToPage(nextPage)
                            }
                        }
                        delay(5000)
                    }
                }
            }
            Column(modifier = Modifier.fillMaxWidth()) {
                Spacer(Modifier.height(2.dp))
                // No fixed height is set here, so the pager takes the height of its single row.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 2.dp),
                    flingBehavior = PagerDefaults.flingBehavior(
                        state = pagerState,
                        snapPositionalThreshold = 0.25f
                    )
                ) { page ->
                    val bean = list[page]
                    // Unlike GiftCard, this row is always clickable, because this branch runs only
                    // when isMine is false.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .throttledClickable(onClick = { onClick.invoke(bean.uiBean) }),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        GlideImage(bean.uiBean.url, contentDescription = null, modifier = Modifier.size(28.dp))
                        Spacer(Modifier.width(1.dp))
                        // An empty state text falls back to the localized placeholder string.
                        val giftName = bean.state.text.ifEmpty { stringResource(R.string.i_want_this_gift) }
                        Text(
                            text = giftName,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(color = Color.White, fontSize = 11.sp)
                        )
                    }
                }
                // Same rule as the expanded dots: shown only for two or more pages, with the
                // current page opaque.
                if (pageCount.value > 1) {
                    Row(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        horizontalArrangement = Arrangement.spacedBy(2.dp)
                    ) {
                        repeat(pageCount.value) { index ->
                            Box(
                                Modifier
                                    .size(2.dp)
                                    .background(
                                        Color.White.copy(alpha = if (index == pagerState.currentPage) 1f else 0.5f),
                                        CircleShape
                                    )
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one gift row, image then name. Both the single-card layout and the two-per-page layout use
 * it.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun GiftCard(isMine: Boolean, click: (GiftItemBean) -> Unit, bean: GiftItemHolder) {
    // Clicks are disabled when isMine is true, so the owner's panel only displays its wishes.
    // remember(click, bean) keeps the same onClick lambda across recompositions until either
    // argument changes.
    Row(
        modifier = Modifier.fillMaxWidth()
            .throttledClickable(enabled = !isMine, onClick = remember(click, bean) {
                { click.invoke(bean.uiBean) }
            }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        GlideImage(bean.uiBean.url, contentDescription = null, modifier = Modifier.size(28.dp))
        Spacer(Modifier.width(1.dp))
        // Falls back to the placeholder string when the holder's state text is empty.
        val giftName = bean.state.text.ifEmpty { stringResource(R.string.i_want_this_gift) }
        Text(
            text = giftName,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(color = Color.White, fontSize = 11.sp)
        )
    }
}
