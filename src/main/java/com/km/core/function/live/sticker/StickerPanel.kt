/*
 * Renders a bottom panel that pages a sticker list into grids of eight and reports taps and
 * preview requests through callbacks. showStickerPanel slices state.getStickers() into pages, lays
 * out each page with StickerItemView, and shows dots through pageIndicator below the pager. A
 * single remembered flag, translated, is shared by every cell's click handler, the check marks and
 * the switch label, so these change together on the next recomposition. Callers own StickerState
 * and receive results only through onStickerSelect and onStickerPreview.
 */
package com.km.core.function.live.sticker

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowOverflow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.km.core.R
import app.hint.EmptyHint
import app.dialog3.LoadingDialog
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt
import app.media.ui.ToggleSwitch

/**
 * Stickers per pager page; with maxItemsInEachRow = 4 below this gives two rows of four, and it is
 * also the divisor for the page count.
 */
private const val PAGE_SIZE = 8

/**
 * Draws one sticker cell as stacked layers; later children of the Box paint over earlier ones, so
 * the border, badge, status icon and label sit above the image.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun StickerItemView(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    mSelected: Boolean = false,
    bean: StickerBean
) {
    // The modifier from the caller already carries the weight, padding, square aspect ratio and
    // click handling, so this Box only stacks the layers.
    Box(
        modifier = modifier
    ) {
        // 1. Item content
        if (bean.getStickerId() != -1) {
            // A stickerId of -1 marks the "nothing" entry, which gets a local icon instead of a
            // network preview; the default drawable covers both loading and failed loads.
            GlideImage(
                model = bean.getPreviewImg(),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center).size(65.dp),
                contentScale = ContentScale.Crop,
                loading = placeholder(R.drawable.gift_panel_default),
                failure = placeholder(R.drawable.gift_panel_default),
                transition = CrossFade
            )
        } else {
            Image(
                painter = painterResource(R.drawable.icon_nothing),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center).size(40.dp)
            )
        }

        // 2. Multi-select checked mark (top right)
        if (mSelected) {
            // mSelected mirrors the panel's translated flag, so either every cell shows the check
            // mark or none does.
            Image(
                painter = painterResource(R.drawable.ic_checked_red),
                contentDescription = null,
                modifier = Modifier.padding(5.dp).align(Alignment.TopEnd)
            )
        }

        // 3. Selected style: a border instead of a full background
        val borderModifier = if (selected) {
            // The border is drawn on a separate full-size Box placed after the image, so it
            // outlines the whole cell above the content rather than resizing it.
            Modifier.fillMaxSize().border(
                width = 1.dp,
                color = Theme.colors.primary,
                shape = RoundedCornerShape(8.dp)
            )
        } else {
            Modifier.fillMaxSize()
        }
        // Only the -1 entry gets a faint filled background, at 8% opacity of the resource colour,
        // behind the same rounded shape as the border.
        val finalModifier = if (bean.getStickerId() == -1) {
            borderModifier.background(
                color = colorResource(R.color.color_f5f5f5).copy(alpha = 0.08f),
                shape = RoundedCornerShape(8.dp)
            )
        } else {
            borderModifier
        }
        Box(modifier = finalModifier)

        // 4. "New" corner badge
        if (bean.isSelected()) {
            // The badge is driven by bean.isSelected(), independent of the selected parameter,
            // which the panel always passes as false.
            Box(
                modifier = Modifier
                    .background(Theme.colors.primary, RoundedCornerShape(5.dp))
                    .padding(horizontal = 3.dp, vertical = 2.dp)
                    .align(Alignment.TopCenter)
            ) {
                Text(
                    text = stringResource(R.string.new_text),
                    color = colorResource(R.color.white),
                    fontSize = 10.sp
                )
            }
        }
        // usageCount picks the bottom-right status icon: 0 shows the static icon, 2 shows a
        // spinning one, and any other value shows nothing.
        when (bean.usageCount) {
            0 -> Image(
                painter = painterResource(R.drawable.futools_undownload),
                contentDescription = null,
                modifier = Modifier.padding(3.dp).align(Alignment.BottomEnd).size(12.dp)
            )

            2 -> {
                // Downloading: rotating icon
                val infiniteTransition = rememberInfiniteTransition(label = "")
                // Goes from 0 to 360 degrees in 1000 ms with linear easing and restarts, so the
                // icon turns once per second at constant speed.
                val angle by infiniteTransition.animateFloat(
                    initialValue = 0f,
                    targetValue = 360f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(1000, easing = LinearEasing),
                        repeatMode = RepeatMode.Restart
                    ),
                    label = ""
                )
                Image(
                    painter = painterResource(R.drawable.futools_downloading),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(3.dp)
                        .align(Alignment.BottomEnd)
                        .size(12.dp)
                        .graphicsLayer { rotationZ = angle }
                )
            }

            else -> {}
        }

        // 5. Level label
        if (bean.getType() != 1) {
            val text = if (bean.getType() != 2) {
                // Type 1 shows no label, type 2 shows the VIP string, and every other type shows
                // the charm-level string.
                stringResource(R.string.charm_level, *arrayOf<Any>())
            } else {
                stringResource(R.string.vip)
            }
            // Offset 14dp below the bottom centre, so the label hangs under the square into the
            // 6dp padding and row gap; Box does not clip it.
            Text(
                text = text,
                modifier = Modifier.offset(y = 14.dp).align(Alignment.BottomCenter),
                color = colorResource(R.color.white),
                fontSize = 11.sp
            )
        }
    }
}

/**
 * Dot page indicator
 */
@Composable
private fun pageIndicator(
    modifier: Modifier = Modifier,
    currentPage: Int,
    pageCount: Int
) {
    // With zero or one page nothing is emitted, which also covers the empty-list case where
    // totalPage is 0.
    if (pageCount > 1) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // One 5dp dot per page; only the dot whose index equals currentPage takes the theme
            // colour.
            for (i in 0 until pageCount) {
                Box(
                    modifier = Modifier
                        .size(5.dp)
                        .background(
                            color = if (currentPage == i)
                                Theme.colors.primary
                            else
                                Color(0xFF5A5C63),
                            shape = CircleShape
                        )
                )
            }
        }
    }
}

/**
 * Sticker panel main component
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun showStickerPanel(
    modifier: Modifier = Modifier,
    state: StickerState,
    onStickerPreview: (StickerBean) -> Unit = {},
    onStickerSelect: (StickerBean) -> Unit = {}
) {
    // While isPanelOpen() returns true a LoadingDialog is composed over the panel; its dismiss
    // callback does nothing.
    if (state.isPanelOpen()) {
        LoadingDialog({})
    }

    // Panel-wide flag read by every cell's click handler, the check marks and the switch label;
    // remember keeps it across recompositions but not if the panel leaves composition.
    var translated by remember { mutableStateOf(false) }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                Theme.colors.background,
                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Paging: PAGE_SIZE stickers per page
        val totalPage by remember {
            derivedStateOf {
                // Ceiling division: 17 stickers give 17 / 8 = 2.125, which rounds up to 3 pages,
                // and an empty list gives 0. derivedStateOf re-evaluates only when snapshot state
                // read inside getStickers() changes.
                ceil(state.getStickers().size.toFloat() / PAGE_SIZE).roundToInt()
            }
        }
        // The lambda reads totalPage on demand, so the pager's page count follows the derived
        // value without re-creating the pager state.
        val pagerState = rememberPagerState(pageCount = { totalPage })

        // The empty hint keeps a fixed 195dp height so the panel does not collapse when there are
        // no stickers.
        if (state.getStickers().isEmpty()) {
            // Empty state
            Box(
                modifier = Modifier.height(195.dp).fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                EmptyHint.EmptyHint()
            }
        } else {
            // The snap spring stops once within 2.5dp of its target, converted to pixels for the
            // current density (7.5px at density 3), with a medium-low stiffness for a softer
            // settle.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth(),
                flingBehavior = PagerDefaults.flingBehavior(
                    state = pagerState,
                    snapAnimationSpec = spring(
                        stiffness = Spring.StiffnessMediumLow,
                        visibilityThreshold = with(LocalDensity.current) { 2.5.dp.toPx() }
                    )
                )
            ) { pageIndex ->
                val startIndex by remember { derivedStateOf { pageIndex * PAGE_SIZE } }
                val currentPageList by remember {
                    derivedStateOf {
                        // Slices this page's window and clamps the end to the list size: with 17
                        // stickers, page 2 starts at 16 and ends at min(24, 17) = 17, giving one
                        // item. toList copies the slice out of the subList view.
                        state.getStickers().subList(startIndex, min(startIndex + PAGE_SIZE, state.getStickers().size)).toList()
                    }
                }
                // Counts the empty slots on the page; for the one-item example above this is 8 - 1
                // = 7.
                val placeholderCount by remember {
                    derivedStateOf { PAGE_SIZE - currentPageList.size }
                }

                // SpaceBetween with weight(1f) cells splits each row into four equal columns, and
                // the 24dp vertical spacing leaves room for the labels that hang below each cell.
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    maxItemsInEachRow = 4,
                    overflow = FlowRowOverflow.Visible
                ) {
                    // Each cell's click handler reads the shared translated flag at click time,
                    // not the value it had when the cell was composed.
                    for (item in currentPageList) {
                        StickerItemView(
                            modifier = Modifier
                                .weight(1f)
                                .padding(vertical = 6.dp)
                                .aspectRatio(1f)
                                .clickable {
                                    // In translated mode a tap clears the flag and hands the
                                    // state's draft sticker to onStickerSelect, ignoring which
                                    // cell was tapped.
                                    if (translated) {
                                        translated = !translated
                                        state.getDraftSticker().let { onStickerSelect(it) }
                                    } else {
                                        // Outside translated mode the tapped sticker itself is
                                        // reported.
                                        onStickerSelect.invoke(item)
                                    }
                                },
                            selected = false,
                            mSelected = translated,
                            bean = item,
                        )
                    }

                    // Fill empty slots to keep the grid aligned
                    repeat(placeholderCount) {
                        // Spacers carry the same weight, padding and aspect ratio as real cells,
                        // so a short last page keeps quarter-width columns and the full two-row
                        // height instead of stretching its items.
                        Spacer(
                            modifier = Modifier
                                .weight(1f)
                                .padding(vertical = 6.dp)
                                .aspectRatio(1f)
                        )
                    }
                }
            }
        }

        // Page indicator
        pageIndicator(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            currentPage = pagerState.currentPage,
            pageCount = totalPage
        )

        // The page indicator above is always composed, even in the empty state, because
        // pageIndicator itself hides when there is at most one page.
        Spacer(modifier = Modifier.height(10.dp))

        // The switch's click argument is ignored; every click passes the state's current draft
        // sticker to onStickerPreview, whatever the switch position.
        ToggleSwitch(
            Modifier.padding(start = 33.dp, end = 33.dp, bottom = 10.dp),
            {
                // The label follows the translated flag, so it switches text in the same
                // recomposition that toggles the check marks on every cell.
                Text(
                    text = stringResource(if (translated) R.string.sticker_try else R.string.setting),
                    fontSize = 17.sp
                )
            },
            checkedColor = { Theme.colors.primary },
            onClick = { _ ->
                state.getDraftSticker().let { onStickerPreview(it) }
            }
        )

        // Hint text
        Text(
            text = stringResource(R.string.set_to_apply),
            color = colorResource(R.color.color_999999),
            fontSize = 12.sp
        )

        // Bottom spacing
        Spacer(modifier = Modifier.height(50.dp))
    }
}
