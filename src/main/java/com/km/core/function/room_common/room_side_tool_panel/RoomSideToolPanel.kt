/*
 * Draws a side tool panel as a vertical list of titled sections, each holding tool items shown
 * either as a wrapping grid or as a horizontally scrolling strip. showTaskList walks
 * state.toolPanelList and hands each section to showBeanFlow or showBeanRow according to its
 * panelType. Those two choose a drawer per item: a round icon cell, a rounded icon cell, a mall
 * banner or a task card. The same onClick is passed all the way down, so any tap reports the
 * tapped ToolItem to the caller. The room user role from state.params reaches only the strip
 * sections, where it picks the task card's texts and image.
 */
package com.km.core.function.room_common.room_side_tool_panel

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R
import theme.AppTheme
import app.media.ui.statusBarHeight
import app.room.role.RoomRole

/**
 * 侧边栏完整展示
 */
@Composable
fun showTaskList(
    modifier: Modifier = Modifier,
    state: ToolPanelUiState,
    listState: LazyListState = rememberLazyListState(),
    onClick: (ToolItem) -> Unit,
) {
    // The panel has a fixed width of 305dp. After the 12dp section padding and the 7dp grid
    // padding on each side, that leaves 267dp for a grid row of four 60dp cells.
    Column(
        modifier = modifier
            .width(305.dp)
            .fillMaxHeight()
            .background(Color(0xFFF7F7F7))
    ) {
        // The top padding keeps the first section below the status bar. The list state is
        // remembered here by default, and a caller can pass its own to read or restore the scroll
        // position.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = statusBarHeight()),
            state = listState,
        ) {
            // Each section's title is its key, so titles must be unique within toolPanelList.
            // LazyColumn rejects a key that is used twice, and the title is also what keeps a
            // section's state tied to it when the list is reordered.
            itemsIndexed(
                state.toolPanelList,
                key = { _, item -> item.title },
            ) { _, item ->
                when (item.panelType) {
                    // Grid sections never receive the role, so their cells look the same for every
                    // viewer.
                    PanelType.GridType -> {
                        showBeanFlow(state = item, onClick = onClick)
                    }

                    // Only strip sections get state.params.roomUserRole, which drawTaskCard uses
                    // to choose between owner and audience content.
                    PanelType.SlideType -> {
                        showBeanRow(role = state.params.roomUserRole, state = item, onClick = onClick)
                    }
                }
            }
        }
    }
}

/**
 * 网格展示，每行最多4个
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun showBeanFlow(
    modifier: Modifier = Modifier,
    state: ToolPanel,
    onClick: (ToolItem) -> Unit,
) {
    // The header and the padding here are the same as in showBeanRow, so both section styles line
    // up when they are stacked.
    Column(modifier = modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
        Text(
            text = state.title,
            modifier = Modifier.padding(bottom = 10.dp),
            style = TextStyle(
                color = AppTheme.colors.text,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            ),
        )
        // Arrangement.Absolute.Right packs each row against the right edge. Without the trailing
        // placeholders, a short last row would sit under the rightmost columns instead of under
        // the first ones.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(horizontal = 7.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.Absolute.Right,
            verticalArrangement = Arrangement.spacedBy(20.dp),
            maxItemsInEachRow = 4,
        ) {
            // Only RedPackage items can be hidden, and only while show is false; every other
            // type is drawn whatever its show holds.
            val visibleItems = state.items
                .filter { !(it.type == ToolType.RedPackage && !it.show.value) }
            // 补齐最后一行的占位数量
            val placeholderCount = (4 - visibleItems.size % 4) % 4
            // Cells are laid out in the order of state.items, four to a row. Whatever the filter
            // removes leaves no gap in the grid.
            visibleItems.forEach { drawBeanItem(bean = it, onClick = onClick) }
            // The placeholder count comes from the list size after the RedPackage filter. For
            // example, 6 items give 4 - 6 % 4 = 2 spacers, each as wide as a bean cell.
            repeat(placeholderCount) {
                // This spacer must stay as wide as drawBeanItem's 60dp cell. A full set of 4 or 8
                // items gives (4 - 0) % 4 = 0 spacers, so no empty row is added. With no content,
                // the spacer has zero height and only takes up horizontal room.
                Box(modifier = Modifier.width(60.dp))
            }
        }
    }
}

/**
 * 横向滑动展示
 */
@Composable
fun showBeanRow(
    role: RoomRole,
    modifier: Modifier = Modifier,
    state: ToolPanel,
    onClick: (ToolItem) -> Unit,
) {
    // The strip header matches the grid header, so a section keeps its look if its panelType
    // changes.
    Column(modifier = modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
        Text(
            text = state.title,
            modifier = Modifier.padding(bottom = 10.dp),
            style = TextStyle(
                color = AppTheme.colors.text,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            ),
        )
        // 消费剩余的横向滑动，不再向外层传递
        val nestedScrollConnection = remember {
            // Zeroing y means only the horizontal leftover is consumed, so vertical scroll the
            // strip did not use still reaches the outer LazyColumn. The remember call keeps one
            // connection object across recompositions.
            object : NestedScrollConnection {
                override fun onPostScroll(
                    consumed: Offset,
                    available: Offset,
                    source: NestedScrollSource,
                ): Offset = available.copy(y = 0f)
            }
        }
        // nestedScroll comes first in the modifier chain, so the connection sees the row's scroll
        // deltas before the background and padding are applied.
        LazyRow(
            modifier = Modifier
                .nestedScroll(nestedScrollConnection)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(start = 13.dp, top = 10.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
        ) {
            // Items have no key here, so LazyRow identifies them by their position. Each type is
            // checked against Mall, then Task, and any other type falls to the compact cell.
            items(state.items) { bean ->
                when (bean.type) {
                    ToolType.Mall -> {
                        // The banner is read once into a local, so the null or empty check and the
                        // drawing both see the same snapshot.
                        val banner = bean.banner.value
                        // This is the only gate before drawMallBanner's `!!`. It must stay in
                        // front of that call, because a null banner or an empty image falls to
                        // the grey placeholder instead.
                        if (!banner?.image.isNullOrEmpty()) {
                            drawMallBanner(bean = bean, onClick = onClick)
                        } else {
                            // The grey box has the same 180dp width and aspect ratio as
                            // drawMallBanner. Its height is 180 / 2.6323528, about 68.4dp, so
                            // switching between the placeholder and the image does not change the
                            // row's height.
                            Box(
                                modifier = Modifier
                                    .background(Color(0xFFF5F5F5), RoundedCornerShape(8.dp))
                                    .width(180.dp)
                                    .aspectRatio(2.6323528f)
                            )
                        }
                    }

                    // The task card is fixed at 180 by 68dp, close to the banner's size, so a Mall
                    // item and a Task item next to each other in the strip are nearly the same
                    // height.
                    ToolType.Task -> {
                        drawTaskCard(
                            modifier = Modifier
                                .width(180.dp)
                                .height(68.dp),
                            role = role,
                            item = bean,
                            onClick = onClick,
                        )
                    }

                    else -> {
                        // Every type other than Mall and Task is drawn as a compact cell, so a
                        // strip section adds no hiding rule of its own.
                        drawCompactBean(bean = bean, onClick = onClick)
                    }
                }
            }
        }
    }
}

/**
 * 商城横幅图片
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun drawMallBanner(
    bean: ToolItem,
    onClick: (ToolItem) -> Unit,
) {
    // The caller must have checked that banner.value and its image are non-empty. Calling
    // this anywhere else can throw on the `!!`.
    GlideImage(
        model = bean.banner.value!!.image,
        contentDescription = null,
        modifier = Modifier
            .width(180.dp)
            .aspectRatio(2.6323528f)
            .clip(RoundedCornerShape(8.dp))
            .clickable { onClick(bean) },
        contentScale = ContentScale.Crop,
    )
}

/**
 * 网格中的单个气泡，圆形图标
 */
@Composable
private fun drawBeanItem(
    modifier: Modifier = Modifier,
    bean: ToolItem,
    onClick: (ToolItem) -> Unit,
) {
    // The remembered interaction source together with indication = null makes the whole 60dp cell
    // clickable with no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The cell width of 60dp is the same figure the grid's placeholders use. The icon and the
    // title are centred inside it.
    Column(
        modifier = modifier
            .width(60.dp)
            .clickable(interactionSource = interactionSource, indication = null) { onClick(bean) },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The colour and the pixel size are read here in composable scope. The drawWithContent
        // lambda runs in a draw scope, where the theme and LocalDensity cannot be read.
        val badgeColor = AppTheme.colors.primary
        // 8dp becomes pixels at the current density. At density 3 that is 24px, which gives a 12px
        // radius below.
        val badgeDiameter = with(LocalDensity.current) { 8.dp.toPx() }
        Box {
            Image(
                painter = painterResource(bean.icon),
                contentDescription = null,
                modifier = Modifier
                    .size(42.dp)
                    .aspectRatio(1f)
                    .background(Color(0xFFF5F5F5), CircleShape)
                    .drawWithContent {
                        // Drawing the content first puts the dot on top of the icon and its grey
                        // circle, not underneath them.
                        drawContent()
                        // 右上角角标
                        val radius = badgeDiameter / 2
                        // unReadNum is read inside the draw lambda, so a count change only
                        // redraws this icon and does not recompose it. Any count above zero shows
                        // the same dot, with no number.
                        if (bean.unReadNum.value > 0) {
                            // Centring the dot at (width - radius, radius) makes it touch the top
                            // and right edges of the icon. At density 3 the 42dp icon is 126px
                            // wide, so the centre is at (114, 12).
                            drawCircle(badgeColor, radius, Offset(size.width - radius, radius))
                        }
                    },
            )
            // The tag is aligned to the top end of the 42dp icon box and then moved 15dp to the
            // right. The icon sits 9dp in from each side of the 60dp cell, so the tag ends up
            // reaching past the icon's edge.
            if (bean.isNew) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = 15.dp)
                        .background(AppTheme.colors.primary, RoundedCornerShape(5.dp))
                        .padding(start = 3.dp, top = 2.dp, end = 3.dp, bottom = 2.dp)
                ) {
                    Text(
                        text = stringResource(R.string.new_text),
                        style = TextStyle(color = Color.White, fontSize = 10.sp),
                    )
                }
            }
        }
        // The 10dp gap separates the icon from the title. The title has no line limit, so a long
        // title wraps and makes the cell taller.
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = bean.title,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TextStyle(color = AppTheme.colors.text, fontSize = 12.sp),
        )
    }
}

/**
 * 横向列表中的单个气泡，圆角图标
 */
@Composable
private fun drawCompactBean(
    modifier: Modifier = Modifier,
    bean: ToolItem,
    onClick: (ToolItem) -> Unit,
) {
    // This cell repeats drawBeanItem except for the rounded square behind the icon. A change to
    // the badge, the tag or the sizes has to be made in both functions to keep grid and strip
    // cells matching.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = modifier
            .width(60.dp)
            .clickable(interactionSource = interactionSource, indication = null) { onClick(bean) },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The colour and the diameter are read in composable scope for the same reason as in
        // drawBeanItem: the draw lambda cannot read the theme or the density.
        val badgeColor = AppTheme.colors.primary
        val badgeDiameter = with(LocalDensity.current) { 8.dp.toPx() }
        Box {
            // The 8dp rounded background replaces the grid cell's circle. The 42dp size and the
            // centred layout stay the same.
            Image(
                painter = painterResource(bean.icon),
                contentDescription = null,
                modifier = Modifier
                    .size(42.dp)
                    .aspectRatio(1f)
                    .background(Color(0xFFF5F5F5), RoundedCornerShape(8.dp))
                    .drawWithContent {
                        drawContent()
                        // 右上角角标
                        val radius = badgeDiameter / 2
                        // The dot appears for any count above zero, the same rule as in the grid
                        // cell.
                        if (bean.unReadNum.value > 0) {
                            drawCircle(badgeColor, radius, Offset(size.width - radius, radius))
                        }
                    },
            )
            // The tag has the same 15dp offset as in the grid cell, so it reaches past the icon's
            // right edge in the strip as well.
            if (bean.isNew) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = 15.dp)
                        .background(AppTheme.colors.primary, RoundedCornerShape(5.dp))
                        .padding(start = 3.dp, top = 2.dp, end = 3.dp, bottom = 2.dp)
                ) {
                    Text(
                        text = stringResource(R.string.new_text),
                        style = TextStyle(color = Color.White, fontSize = 10.sp),
                    )
                }
            }
        }
        // The spacing and the title style match drawBeanItem, so both kinds of cell line up in
        // text height.
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = bean.title,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TextStyle(color = AppTheme.colors.text, fontSize = 12.sp),
        )
    }
}

/**
 * 任务卡片，按角色展示不同文案与图标
 */
@Composable
private fun drawTaskCard(
    modifier: Modifier = Modifier,
    role: RoomRole,
    item: ToolItem,
    onClick: (ToolItem) -> Unit,
) {
    // Unlike the bean cells, this card keeps the default click indication. The whole card,
    // including the image and the tag, sends the item to onClick.
    Box(
        modifier = modifier
            .background(Color(0xFFFFF8EE), RoundedCornerShape(8.dp))
            .clickable { onClick(item) }
    ) {
        // The text column is pinned to the top start, and the role image is placed separately at
        // the centre end of the same Box.
        Column(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 8.dp, top = 8.dp, bottom = 4.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Only RoomOwner gets the live task heading. Every other role falls to the daily
                // task text.
                Text(
                    text = stringResource(
                        when (role) {
                            RoomRole.RoomOwner -> R.string.live_task
                            else -> R.string.daily_task
                        }
                    ),
                    style = TextStyle(
                        color = AppTheme.colors.text,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                    ),
                )
                // The 2dp gap separates the heading from the small arrow image that follows it.
                Spacer(modifier = Modifier.width(2.dp))
                Image(
                    painter = painterResource(R.drawable.room_task_more_icon),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                )
            }
            Spacer(modifier = Modifier.width(3.dp))
            // The tips line follows the same rule: the owner text for RoomOwner and the audience
            // text for every other role. It is drawn at half the alpha of the theme text colour.
            Text(
                text = stringResource(
                    when (role) {
                        RoomRole.RoomOwner -> R.string.live_task_tips
                        else -> R.string.audience_task_tips
                    }
                ),
                style = TextStyle(
                    color = AppTheme.colors.text.copy(alpha = 0.5f),
                    fontSize = 11.sp,
                ),
            )
            Spacer(modifier = Modifier.width(2.dp))
            // The fixed 20dp height matches the claim pill's height, so showing or hiding the pill
            // does not shift the rows above it.
            Row(
                modifier = Modifier.height(20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.task),
                    style = TextStyle(color = AppTheme.colors.text, fontSize = 11.sp),
                )
                Spacer(modifier = Modifier.width(3.dp))
                // When taskInfo is null, only the task label is shown, with no count and no pill.
                val progress = item.taskInfo.value
                if (progress != null) {
                    // The count is split over two Texts so that only the finished number takes the
                    // primary colour. For example, finish 2 and total 5 display as 2/5, with the 2
                    // highlighted.
                    Text(
                        text = progress.finish.toString(),
                        style = TextStyle(color = AppTheme.colors.primary, fontSize = 11.sp),
                    )
                    Text(
                        text = "/" + progress.total,
                        style = TextStyle(color = AppTheme.colors.text, fontSize = 11.sp),
                    )
                    // 有可领取的奖励时展示领取按钮
                    if (progress.waitRecv > 0) {
                        // The pill appears only when waitRecv is above zero, and this 7dp gap then
                        // sits between the count and the pill.
                        Spacer(modifier = Modifier.width(7.dp))
                        // The pill is sized 42 by 20dp. Its corner radius of 10dp is half its
                        // height, which makes the ends fully round, and its label is centred
                        // inside it.
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .border(
                                    BorderStroke(0.5.dp, AppTheme.colors.primary),
                                    RoundedCornerShape(10.dp)
                                )
                                .size(42.dp, 20.dp)
                        ) {
                            Text(
                                text = stringResource(R.string.get_award),
                                modifier = Modifier.align(Alignment.Center),
                                style = TextStyle(
                                    color = AppTheme.colors.primary,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Medium,
                                    textAlign = TextAlign.Center,
                                ),
                            )
                        }
                    }
                }
            }
        }
        // The role image is centred vertically against the card's right edge, 14dp in from that
        // edge.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 14.dp)
        ) {
            Image(
                painter = painterResource(
                    when (role) {
                        // RoomOwner gets the owner image. Every other role gets the audience
                        // image, in line with the texts above.
                        RoomRole.RoomOwner -> R.drawable.owner_room_task_icon
                        else -> R.drawable.audience_room_task_icon
                    }
                ),
                contentDescription = null,
                modifier = Modifier.size(50.dp),
            )
        }
        // The card's tag sits 8dp inside the top right corner, where the bean cells push theirs
        // outward. That keeps it clear of the 50dp image below.
        if (item.isNew) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = -(8.dp))
                    .background(AppTheme.colors.primary, RoundedCornerShape(5.dp))
                    .padding(start = 3.dp, top = 2.dp, end = 3.dp, bottom = 2.dp)
            ) {
                Text(
                    text = stringResource(R.string.new_text),
                    style = TextStyle(color = Color.White, fontSize = 10.sp),
                )
            }
        }
    }
}
