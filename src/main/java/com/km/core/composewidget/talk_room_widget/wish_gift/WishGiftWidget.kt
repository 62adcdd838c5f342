/*
 * Renders a bottom sheet for choosing wish gifts and giving each chosen gift a short wish text,
 * driven by the mutable fields of WishGiftViewModel2. The panel branches on state.sheetState:
 * Loading shows a spinner, Total shows a paged grid of state.items to pick from, and Selected
 * shows a paged list of state.selectedItems with one editor row per gift. Picking in Total works
 * on a local copy that is written into state.selectedItems only when confirm is tapped; back
 * discards it. Edits and deletions in Selected write straight into each GiftItemHolder's state and
 * into state.selectedItems. Saving is left entirely to the onClickSave callback.
 */
package com.km.core.composewidget.talk_room_widget.wish_gift

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.spring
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R
import app.design.Theme
import app.media.ui.ToggleSwitch
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt
import app.loadstate.LoadingIndicator
import app.navigation.limitLength
import app.gift.model2.GiftItemHolder

/**
 * One row of the selected list: gift icon, editable wish text (at most 8 chars) and a delete button.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun renderGiftEditor(modifier: Modifier = Modifier, bean: GiftItemHolder, onClickDelete: () -> Unit) {
    // The fixed 56dp row height equals the icon size, so the icon fills the row vertically while
    // the horizontal padding insets the whole row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The dark rounded background is drawn behind the image, so it shows wherever the image
        // does not cover it.
        GlideImage(
            model = bean.uiBean.url,
            contentDescription = null,
            modifier = Modifier
                .size(56.dp)
                .background(Color(0xFF1F2228), RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(14.dp))
        // The field reads and writes bean.state directly, so the wish text lives on the
        // GiftItemHolder and survives paging away from this row. copy keeps the incoming selection
        // and composition and replaces only the text with limitLength(it.text, 8). weight(1f,
        // false) lets the field take the leftover width without being forced to fill it, so the
        // delete button keeps its room at the end.
        BasicTextField(
            value = bean.state,
            onValueChange = { bean.state = it.copy(text = limitLength(it.text, 8)) },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, false),
            textStyle = inputTextStyle(),
            singleLine = true,
            cursorBrush = SolidColor(Theme.colors.primary),
            decorationBox = { innerTextField ->
                if (bean.state.text.isEmpty()) {
                    // The placeholder appears only while the text is empty. innerTextField is
                    // still drawn after it, so the cursor shows over the hint.
                    Text(
                        text = stringResource(R.string.edit_with_gift_text),
                        style = plainTextStyle()
                    )
                }
                innerTextField()
            }
        )
        // Pill-shaped delete button: RoundedCornerShape(50) rounds each corner by half the height.
        // clickable comes before padding, so taps on the padded area also count.
        Box(
            modifier = Modifier
                .height(28.dp)
                .border(0.5.dp, Color(0xFF666666), RoundedCornerShape(50))
                .clickable { onClickDelete() }
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.delete),
                style = TextStyle(
                    color = Color.White.copy(alpha = 0.8f),
                    fontSize = 11.sp
                )
            )
        }
    }
}

/**
 * Hint colour for placeholder text. It shares the 14sp size with inputTextStyle, so the hint and
 * the typed text line up in the field.
 */
@Composable
private fun plainTextStyle(): TextStyle {
    return TextStyle(color = Theme.colors.hintText, fontSize = 14.sp)
}

@Composable
private fun inputTextStyle(): TextStyle {
    return TextStyle(color = Color.White, fontSize = 14.sp)
}

@Composable
private fun renderPageDots(modifier: Modifier = Modifier, currentPage: Int, pageCount: Int) {
    // With zero or one page no indicator is drawn, so callers need no check of their own. For
    // example, 8 items in the grid make one page and no dots.
    if (pageCount > 1) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            for (index in 0 until pageCount) {
                // Only the dot whose index equals currentPage takes the primary colour. The rest
                // stay grey.
                val color = if (currentPage == index) Theme.colors.primary else Color(0xFF5A5C63)
                Box(
                    modifier = Modifier
                        .size(5.dp)
                        .background(color, CircleShape)
                )
            }
        }
    }
}

/**
 * Wish gift sheet: picks gifts from all gifts (8 per page) and edits the selected ones (3 per page).
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalGlideComposeApi::class)
@Composable
fun renderWishGiftPanel(modifier: Modifier = Modifier, state: WishGiftViewModel2, onClickSave: () -> Unit) {
    // Only the top corners are rounded. The bottom edge stays square.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                Theme.colors.background,
                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Fixed 52dp title bar, shown above every sheet state.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.set_wish_gift),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            )
        }
        // The content area has a fixed 335dp height, so switching between Loading, Total and
        // Selected never changes the panel's height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(335.dp)
        ) {
            // Each branch changes view by assigning state.sheetState. The branch that is left
            // leaves composition, so its remembered values are dropped and rebuilt on the next
            // visit. These include the pager position and, in Total, the working selection.
            when (state.sheetState) {
                WishGiftViewModel2.SheetState.Loading -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // The spinner is centred in the whole 335dp content area.
                        LoadingIndicator()
                    }
                }
                WishGiftViewModel2.SheetState.Total -> {
                    val totalPage by remember {
                        // Items are split into pages of 8, rounded up. 17 items give ceil(2.125) =
                        // 3 pages, 16 give 2, and an empty list gives 0.
                        derivedStateOf { ceil(state.items.size.toFloat() / 8).roundToInt() }
                    }
                    val pagerState = rememberPagerState(pageCount = { totalPage })
                    // Back in the picker returns to Selected without copying tmpSelectedList, so
                    // unconfirmed picks are discarded.
                    BackHandler {
                        state.sheetState = WishGiftViewModel2.SheetState.Selected
                    }
                    // Working copy of the selection, written back only on confirm
                    val tmpSelectedList = remember {
                        // The copy is seeded from state.selectedItems once per visit to this
                        // branch. Toggling below changes only this copy.
                        mutableStateListOf<GiftItemHolder>().apply { addAll(state.selectedItems) }
                    }
                    Column {
                        // The count reads the working copy, so it updates as gifts are toggled,
                        // before anything is confirmed.
                        Text(
                            text = stringResource(R.string.with_gift_selected_d, tmpSelectedList.size),
                            modifier = Modifier
                                .align(Alignment.Start)
                                .padding(start = 15.dp, bottom = 15.dp),
                            style = TextStyle(color = Color.White, fontSize = 12.sp)
                        )
                        // The snap spring animates pixel offsets, so the 2.5dp visibility
                        // threshold is converted to pixels with the current density. Stiffness 400
                        // sets how quickly a page settles after a fling.
                        HorizontalPager(
                            state = pagerState,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(205.dp),
                            flingBehavior = PagerDefaults.flingBehavior(
                                state = pagerState,
                                snapAnimationSpec = spring(
                                    stiffness = 400f,
                                    visibilityThreshold = with(LocalDensity.current) { 2.5.dp.toPx() }
                                )
                            )
                        ) { page ->
                            val startIndex by remember { derivedStateOf { page * 8 } }
                            // Slice of up to 8 items for this page. With 17 items, page 2 starts
                            // at 16 and ends at min(24, 17) = 17, which is one item. toList copies
                            // the range, so the grid renders from a fixed list rather than a view
                            // into state.items.
                            val currentPageList by remember {
                                derivedStateOf {
                                    state.items
                                        .subList(startIndex, min(startIndex + 8, state.items.size))
                                        .toList()
                                }
                            }
                            // Number of empty cells on a short page: 8 - 1 = 7 for the one-item
                            // page above, and 0 on a full page.
                            val emptyCount by remember { derivedStateOf { 8 - currentPageList.size } }
                            // Four cells per row on a page of 8 gives two rows of square cells.
                            // Clip drops any row that does not fit in the 205dp pager height.
                            FlowRow(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(1.dp),
                                verticalArrangement = Arrangement.spacedBy(5.dp),
                                maxItemsInEachRow = 4,
                                overflow = FlowRowOverflow.Clip
                            ) {
                                // contains compares by the holders' equals. isSelected is
                                // recomputed when tmpSelectedList changes, which recolours the
                                // cell.
                                currentPageList.forEach { bean ->
                                    val isSelected = tmpSelectedList.contains(bean)
                                    Box(
                                        modifier = Modifier
                                            .weight(1f)
                                            .aspectRatio(1f)
                                            .background(
                                                if (isSelected) Theme.colors.primary else Color(0xFF1F2228),
                                                RoundedCornerShape(8.dp)
                                            )
                                            .clickable {
                                                // A tap toggles membership in the working copy only.
                                                // Appending keeps the picks in tap order, which
                                                // becomes the order of the editor list after
                                                // confirm.
                                                if (isSelected) tmpSelectedList.remove(bean) else tmpSelectedList.add(bean)
                                            },
                                        contentAlignment = Alignment.Center
                                    ) {
                                        GlideImage(
                                            model = bean.uiBean.url,
                                            contentDescription = null,
                                            modifier = Modifier.size(56.dp),
                                            contentScale = ContentScale.Crop
                                        )
                                    }
                                }
                                // Weighted spacers stand in for missing items so each real cell
                                // keeps a quarter of the row width. With one item, the first row
                                // holds the item and three spacers, and the second row holds four
                                // spacers.
                                repeat(emptyCount) {
                                    Spacer(modifier = Modifier.weight(1f))
                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(10.dp))
                        // The dots follow the pager's current page and are hidden when totalPage
                        // is 0 or 1.
                        renderPageDots(Modifier.align(Alignment.CenterHorizontally), pagerState.currentPage, totalPage)
                        // This flexible filler takes whatever height is left in the 335dp area,
                        // which pushes the confirm button to the bottom.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .weight(1f, false)
                        )
                        // Confirm replaces state.selectedItems with the working copy through one
                        // clear and addAll, then returns to Selected. A gift unpicked here keeps
                        // whatever text its holder's state already had. Deleting in Selected works
                        // differently: it resets that text first.
                        ToggleSwitch(
                            modifier = Modifier.padding(start = 75.dp, end = 75.dp, bottom = 16.dp),
                            content = {
                                Text(text = stringResource(R.string.confirm))
                            },
                            checkedColor = { Theme.colors.primary },
                            onClick = {
                                state.selectedItems.clear()
                                state.selectedItems.addAll(tmpSelectedList)
                                state.sheetState = WishGiftViewModel2.SheetState.Selected
                            }
                        )
                    }
                }
                WishGiftViewModel2.SheetState.Selected -> {
                    val hasSelected by remember {
                        // True while at least one gift is selected. It decides whether the setting
                        // button is shown.
                        derivedStateOf { state.selectedItems.size > 0 }
                    }
                    Column {
                        Row(
                            modifier = Modifier
                                .align(Alignment.Start)
                                .padding(start = 15.dp, end = 15.dp, bottom = 15.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Counts the committed selection, unlike the Total branch, which
                            // counts its working copy.
                            Text(
                                text = stringResource(R.string.with_gift_selected_d, state.selectedItems.size),
                                style = TextStyle(color = Color.White, fontSize = 12.sp)
                            )
                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f, false)
                            )
                            // The setting button reopens the picker seeded with the current
                            // selection. When nothing is selected it is hidden, and the large add
                            // box below opens the picker instead.
                            if (hasSelected) {
                                Box(
                                    modifier = Modifier
                                        .height(24.dp)
                                        .background(Theme.colors.primary, RoundedCornerShape(50))
                                        .clickable { state.sheetState = WishGiftViewModel2.SheetState.Total }
                                        .padding(horizontal = 14.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = stringResource(R.string.setting),
                                        style = TextStyle(color = Color.White, fontSize = 12.sp)
                                    )
                                }
                            }
                        }
                        // This column fills the space between the header row and the save button.
                        // weight(1f, false) keeps the save button in view below it.
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .weight(1f, false),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // An empty selection shows one tappable add box that opens the picker,
                            // in place of a pager.
                            if (state.selectedItems.isEmpty()) {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(62.dp)
                                        .padding(horizontal = 16.dp)
                                        .background(Color.White.copy(alpha = 0.06f), RoundedCornerShape(8.dp))
                                        .clickable { state.sheetState = WishGiftViewModel2.SheetState.Total },
                                    contentAlignment = Alignment.Center
                                ) {
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        Image(
                                            painter = painterResource(R.drawable.xy_icon_publish_def),
                                            contentDescription = null,
                                            modifier = Modifier.size(20.dp)
                                        )
                                        Spacer(modifier = Modifier.width(6.dp))
                                        Text(
                                            text = stringResource(R.string.add_this_room_wish_gift),
                                            style = TextStyle(
                                                color = Color.White,
                                                fontSize = 15.sp,
                                                fontWeight = FontWeight.Bold
                                            )
                                        )
                                    }
                                }
                            } else {
                                val totalPage by remember {
                                    // Selected gifts are split into pages of 3, rounded up. 7
                                    // selected give ceil(2.33) = 3 pages, and the last page holds
                                    // one editor row.
                                    derivedStateOf { ceil(state.selectedItems.size.toFloat() / 3).roundToInt() }
                                }
                                val pagerState = rememberPagerState(pageCount = { totalPage })
                                HorizontalPager(
                                    state = pagerState,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(205.dp),
                                    flingBehavior = PagerDefaults.flingBehavior(
                                        state = pagerState,
                                        snapAnimationSpec = spring(
                                            stiffness = 400f,
                                            visibilityThreshold = with(LocalDensity.current) { 2.5.dp.toPx() }
                                        )
                                    )
                                ) { page ->
                                    val startIndex by remember { derivedStateOf { page * 3 } }
                                    // Up to 3 selected holders for this page, copied with toList.
                                    // With 7 selected, page 1 covers indices 3 to 5.
                                    val currentPageList by remember {
                                        derivedStateOf {
                                            state.selectedItems
                                                .subList(startIndex, min(startIndex + 3, state.selectedItems.size))
                                                .toList()
                                        }
                                    }
                                    // Three 56dp rows with two 15dp gaps take 198dp, which fits
                                    // inside the 205dp pager height.
                                    Column(
                                        modifier = Modifier.fillMaxSize(),
                                        verticalArrangement = Arrangement.spacedBy(15.dp)
                                    ) {
                                        currentPageList.forEach { bean ->
                                            renderGiftEditor(
                                                bean = bean,
                                                onClickDelete = {
                                                    val item = state.selectedItems.firstOrNull {
                                                        // The holder is looked up by uiBean.id rather than
                                                        // by reference, so the first selected entry with
                                                        // that id is the one removed.
                                                        it.uiBean.id == bean.uiBean.id
                                                    }
                                                    if (item != null) {
                                                        // Its text is reset to an empty TextFieldValue
                                                        // before removal, so a gift that is picked again
                                                        // starts with a blank editor.
                                                        item.state = TextFieldValue()
                                                        state.selectedItems.remove(item)
                                                    }
                                                }
                                            )
                                        }
                                    }
                                }
                                Spacer(modifier = Modifier.height(10.dp))
                                // This indicator sits below the editor pager and is hidden when
                                // the selection fits on one page.
                                renderPageDots(currentPage = pagerState.currentPage, pageCount = totalPage)
                            }
                        }
                        // Save only invokes onClickSave, and the panel writes nothing itself.
                        // Whatever persists the result has to read state.selectedItems and each
                        // holder's state text.
                        ToggleSwitch(
                            modifier = Modifier.padding(start = 75.dp, end = 75.dp, bottom = 16.dp),
                            content = {
                                Text(text = stringResource(R.string.save))
                            },
                            checkedColor = { Theme.colors.primary },
                            onClick = { onClickSave() }
                        )
                    }
                }
            }
        }
    }
}
