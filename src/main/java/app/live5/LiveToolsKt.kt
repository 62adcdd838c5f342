/*
 * Draws a white panel with rounded top corners that holds a centered title and a grid of tool
 * cells, five per row. drawToolList lays out the grid and passes each ToolItemState to
 * drawToolItem. drawToolItem maps the state's ToolType to an icon and a label, and reads
 * isSelected and isNew to draw a dot and a badge. A tap on a cell hands that same state object
 * back through the onClick given to drawToolList.
 */
package app.live5

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.km.core.R

import theme.AppTheme

/**
 * Draws one 68dp-wide cell: a 46dp icon with an optional selected dot and new badge, then a
 * centered label. The state's type must be set, because both lookups unwrap it with !!, and a null
 * type throws while composing.
 */
@Composable
private fun drawToolItem(
    modifier: Modifier = Modifier,
    bean: ToolItemState,
    onClick: (ToolItemState) -> Unit,
) {
    // A null indication removes the ripple on tap, and remembering the interaction source keeps
    // the same instance across recompositions.
    Column(
        modifier = modifier
            .width(68.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) { onClick(bean) },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The theme color and density are read here because the draw lambda below runs outside
        // composition and cannot read them itself.
        val dotColor = AppTheme.colors.accent
        // At density 2, 8dp becomes 16px, so the dot radius below is 8px.
        val dotSize = with(LocalDensity.current) { 8.dp.toPx() }
        Box {
            // This when is an expression over an enum, so it must cover every ToolType. Adding a
            // constant fails to compile until both this mapping and the label mapping below get an
            // entry.
            val icon = when (bean.getType()!!) {
                ToolType.WishGift -> R.drawable.video_tool_icon_heart
                ToolType.LockRoom -> R.drawable.video_tool_icon_key
                ToolType.SettingNotice -> R.drawable.video_tool_icon_notice
                ToolType.TextMode -> R.drawable.video_tool_icon_power
                ToolType.ManageManager -> R.drawable.video_tool_icon_admin
                ToolType.BlackOrBlock -> R.drawable.video_tool_icon_blacklist
                ToolType.Mirror -> R.drawable.video_tool_icon_mirror
                ToolType.Sharpness -> R.drawable.video_tool_icon_hd
                ToolType.MiniWindow -> R.drawable.video_tool_icon_mini
                ToolType.CleanScreen -> R.drawable.video_tool_icon_clear
                ToolType.Report -> R.drawable.video_tool_icon_report
                ToolType.ItemPackage -> R.drawable.video_tool_icon_back
                ToolType.ChangeBackground -> R.drawable.video_tool_icon_backdrop
                ToolType.ClearRainbow -> R.drawable.video_tool_icon_clean
                ToolType.SWITCH_CAMERA -> R.drawable.video_tool_icon_camera
                ToolType.MALL -> R.drawable.video_tool_icon_mall
                ToolType.DECAL -> R.drawable.video_tool_icon_sticker
            }
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .size(46.dp)
                    .aspectRatio(1f)
                    .drawWithContent {
                        // The icon is drawn first so the dot is painted over it.
                        drawContent()
                        val radius = dotSize / 2
                        // Dot in the top-right corner of the icon
                        if (bean.isSelected()) {
                            // The center is inset by the radius on both axes, so the circle
                            // touches the top and right edges. A 46dp icon at density 2 is 92px
                            // wide, which gives a center of (84, 8).
                            drawCircle(
                                color = dotColor,
                                radius = radius,
                                center = Offset(size.width - radius, radius),
                            )
                        }
                    },
            )
            // The badge is aligned to the top end of the icon-sized Box and then shifted 10dp
            // right. The icon sits (68 - 46) / 2 = 11dp in from each side of the cell, so the
            // badge's right edge lands at 57 + 10 = 67dp, inside the cell.
            if (bean.isNew()) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = 10.dp)
                        .background(AppTheme.colors.accent, RoundedCornerShape(5.dp))
                        .padding(start = 3.dp, top = 1.dp, end = 3.dp, bottom = 2.dp),
                ) {
                    Text(
                        text = stringResource(R.string.new_text),
                        style = TextStyle(color = Color.White, fontSize = 10.sp),
                    )
                }
            }
        }
        Spacer(Modifier.height(10.dp))
        // This uses the same exhaustive mapping as the icon and gives each type its label string.
        val label = when (bean.getType()!!) {
            ToolType.WishGift -> R.string.wish_gift
            ToolType.LockRoom -> R.string.live_lock_room
            ToolType.SettingNotice -> R.string.live_set_notice
            ToolType.TextMode -> R.string.live_speech_authority
            ToolType.ManageManager -> R.string.live_manager
            ToolType.BlackOrBlock -> R.string.live_block_black
            ToolType.Mirror -> R.string.live_image_mirroring
            ToolType.Sharpness -> R.string.live_clarity_settings
            ToolType.MiniWindow -> R.string.live_mini_window
            ToolType.CleanScreen -> R.string.live_clear_screen
            ToolType.Report -> R.string.live_report
            ToolType.ItemPackage -> R.string.live_props
            ToolType.ChangeBackground -> R.string.live_change_background
            ToolType.ClearRainbow -> R.string.clear_charm_value
            ToolType.SWITCH_CAMERA -> R.string.switch_camera
            ToolType.MALL -> R.string.live_mall
            ToolType.DECAL -> R.string.decal
        }
        Text(
            text = stringResource(label),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TextStyle(color = AppTheme.colors.text, fontSize = 12.sp),
        )
    }
}

/**
 * Draws the panel with its title and the tool grid. The grid keeps the order of itemList, filling
 * one row before the next.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun drawToolList(
    modifier: Modifier = Modifier,
    itemList: List<ToolItemState>,
    onClick: (ToolItemState) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(R.string.live_function_setting),
                style = TextStyle(
                    color = AppTheme.colors.text,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                ),
            )
        }
        // SpaceBetween pins the first and last cell of each row to the padded edges and spreads
        // the rest evenly. Five 68dp cells take 340dp, so the leftover width becomes four equal
        // gaps.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .padding(bottom = 25.dp),
            horizontalArrangement = Arrangement.Absolute.SpaceBetween,
            verticalArrangement = Arrangement.spacedBy(20.dp),
            maxItemsInEachRow = 5,
        ) {
            // Empty cells that fill up the last row of five
            val fillCount = (5 - itemList.size % 5) % 5
            // Every cell gets the shared onClick, which receives the tapped item's state.
            for (item in itemList) {
                drawToolItem(bean = item, onClick = onClick)
            }
            // Seven items give 7 % 5 = 2, so three fillers are added. When the count is a multiple
            // of five, including zero, no fillers are added.
            for (i in 0 until fillCount) {
                // A filler has the same 68dp width as a cell but no content. SpaceBetween then
                // spaces the last row like a full one, so its real cells sit under the columns
                // above.
                Box(Modifier.width(68.dp))
            }
        }
    }
}
