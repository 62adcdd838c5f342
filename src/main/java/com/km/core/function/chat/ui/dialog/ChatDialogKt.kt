/*
 * Builds a rounded white notice card and a Dialog that hosts it, using Compose with Glide for
 * remote images. AnchorNoticeDialog only wraps AnchorNoticeContent, passing its parameters through
 * unchanged and mapping the dialog's dismiss request to onDismiss. Inside the card, a fixed header
 * sits above the caller's title and an optional grid of images, with a ToggleSwitch at the bottom.
 * Picking an image reports it through onItemClick and then calls onDismiss. The switch only calls
 * onDismiss, so closing the dialog is left to the caller's onDismiss.
 */
package com.km.core.function.chat.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R
import app.design.Theme
import app.media.ui.ToggleSwitch

/**
 * 主播提示内容
 * @param modifier
 * @param title 标题下方显示的文案
 * @param enabled 为false时显示图片列表
 * @param onItemClick 点击了某一项
 * @param onDismiss 关闭窗口
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun AnchorNoticeContent(
    modifier: Modifier = Modifier,
    title: String = "",
    enabled: Boolean = false,
    items: List<String> = emptyList(),
    onItemClick: ((String) -> Unit) = {},
    onDismiss: (() -> Unit) = {}
) {
    // The clip is applied before the background, so the white fill takes the 16dp rounded corners.
    // The 20dp horizontal padding comes after both, so it insets the children rather than the card
    // edge.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .padding(horizontal = 20.dp),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // The Modifier.align(Alignment.Center) on the text overrides the Box's CenterStart
            // alignment, so the header is centered horizontally within the 52dp row.
            Text(
                text = stringResource(R.string.anchor_notice),
                modifier = Modifier.align(Alignment.Center),
                style = TextStyle(
                    color = Theme.colors.primary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
            )
        }
        Text(
            text = title,
            style = TextStyle(
                color = Theme.colors.primary,
                fontSize = 14.sp
            )
        )
        // The grid appears only when enabled is false. When enabled is true, the card shows just
        // the header, the title and the switch.
        if (!enabled) {
            // There are three columns with 5dp gaps, so each cell is (gridWidth - 10dp) / 3 wide.
            // For example, a 320dp card minus 40dp of padding gives a 280dp grid, which makes each
            // cell (280 - 10) / 3 = 90dp.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.wrapContentSize(),
                contentPadding = PaddingValues(top = 10.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                // Each string in items is used both as the Glide model and as the value handed to
                // onItemClick. An empty list renders an empty grid.
                items(items) { item: String ->
                    val interactionSource =
                        remember { MutableInteractionSource() }
                    // 使用remember记忆，onItemClick、item、onDismiss没变就不重新创建
                    val onClick = remember(onItemClick, item, onDismiss) {
                        {
                            // onItemClick runs before onDismiss, so the caller gets the selected
                            // item before the dismiss callback fires.
                            onItemClick(item)
                            onDismiss()
                        }
                    }
                    // indication = null removes the press ripple on the image. aspectRatio(1f)
                    // makes each cell square. ContentScale.Crop fills the square, and the light
                    // grey background shows while the image loads or if it is missing.
                    GlideImage(
                        model = item,
                        contentDescription = null,
                        modifier = Modifier
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = onClick
                            )
                            .aspectRatio(1f)
                            .clip(RoundedCornerShape(8.dp))
                            .background(colorResource(R.color.color_f5f5f5)),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
        // 开关，切换时关闭窗口
        ToggleSwitch(
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .padding(top = 25.dp, bottom = 25.dp),
            content = {},
            checked = true,
            onClick = {
                onDismiss()
            }
        )
    }
}

@Composable
fun AnchorNoticeDialog(
    modifier: Modifier = Modifier, title: String = "", enabled: Boolean = false,
    items: List<String> = emptyList(), onItemClick: ((String) -> Unit) = {}, onDismiss: (() -> Unit) = {}
) {
    // Tapping outside the dialog or pressing back calls the same onDismiss that the switch and the
    // image clicks use.
    Dialog(
        onDismissRequest = onDismiss
    ) {
        // The arguments are passed by position, so they rely on AnchorNoticeContent keeping the
        // same parameter order.
        AnchorNoticeContent(
            modifier, title, enabled, items, onItemClick, onDismiss
        )
    }
}
