/*
 * Builds a bottom-sheet editor for a room notice with four parts: a title row with a reset action,
 * a length-capped text field with a counter, an optional grid of photo thumbnails, and a confirm
 * switch. The composable keeps no state of its own. The text, the photo list and the flags all
 * arrive as parameters, and every user action goes out through a callback, so the caller must pass
 * updated values back for the screen to change. Typed text passes through a trimming helper to
 * input, a delete tap on a thumbnail sends that photo's string to selection, the add tile calls
 * submit, and the confirm switch hands the current text and photo list to commit. Private no-op
 * helpers act as default callbacks, so every parameter can be left out.
 */
package com.km.core.function.chat.ui.dialog

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.media.ui.ToggleSwitch
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R
import app.dialog3.LoadingDialog
import app.navigation.limitLength
import theme.AppTheme

/**
 * Holds no state; its one public composable is eventHost, and the private functions are the
 * helpers and default callbacks that eventHost uses.
 */
object RoomNoticeDialog2 {

    /**
     * Called from the confirm switch; passes the current text and photo list to the callback, and
     * the switch's boolean arrives as flag.
     */
    private fun invokeCallback(
        callback: (String, List<String>) -> Unit,
        value: String,
        selection: List<String>,
        flag: Boolean,
    ) {
        callback(value, selection)
    }

    /**
     * Invokes the given lambda once; the reset text calls back through it on each click.
     */
    private fun runAction(action: () -> Unit) {
        action()
    }

    /**
     * Default for back and the dismiss handler of the loading dialog, so a dismiss request while
     * submitting does nothing.
     */
    private fun noop() {
    }

    /**
     * Default commit; drops both the text and the photo list.
     */
    private fun ignoreSelection(value: String, selection: List<String>) {
    }

    private fun ignoreSubmit() {}

    /**
     * Default for selection, so delete taps on thumbnails do nothing unless a handler is passed.
     */
    private fun ignoreClick(value: String) {}

    /**
     * Default for input; because the field always shows content, typing with this default leaves
     * the displayed text unchanged.
     */
    private fun ignoreChange(input: String) {}

    // 按最大位数截断后回调
    private fun emitBoundedText(input: String, maxLength: Int, callback: (String) -> Unit) {
        // The caller receives the result of limitLength(maxLength), not the raw input, so whatever
        // limit it applies is already in place before input sees the text.
        callback(input.limitLength(maxLength))
    }

    /**
     * Number of photos in the list; the add tile's visibility is derived from it.
     */
    private fun List<String>.photoCapacityUsed(): Int {
        return size
    }

    /**
     * Grid item key for a photo is the photo string itself, so caption must not hold the same
     * string twice, because a lazy grid does not accept equal keys.
     */
    private fun String.mixoverSelectionKey(): String {
        return this
    }

    /**
     * One square cell: the photo is cropped to fill it with 8dp rounded corners over a light grey
     * background, and a small delete icon over its top-right corner reports photoBean to onDelete.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    private fun PhotoThumbContent(
        modifier: Modifier = Modifier,
        photoBean: String,
        onDelete: (String) -> Unit,
    ) {
        // aspectRatio(1f) after fillMaxWidth makes the cell as tall as the grid column is wide.
        ConstraintLayout(modifier = modifier.fillMaxWidth().aspectRatio(1f)) {
            val (content, delete) = createRefs()

            // 内容图片
            GlideImage(
                model = photoBean,
                contentDescription = null,
                modifier = Modifier
                    .size(70.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(colorResource(id = R.color.color_f5f5f5))
                    .constrainAs(content) {
                        // matchParent width and height stretch the image over the whole square
                        // cell.
                        centerTo(parent)
                        width = Dimension.matchParent
                        height = Dimension.matchParent
                    },
                contentScale = ContentScale.Crop,
            )
            // 删除按钮
            Image(
                painter = painterResource(id = R.drawable.edifing_icon_del),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(
                        delete,
                    ) {
                        // The icon is a fixed 20.5dp square; its click below uses no indication,
                        // so a tap shows no ripple.
                        width = Dimension.value(20.5.dp)
                        height = Dimension.value(20.5.dp)
                        // Negative margins push the icon 8dp past the image's top and end edges,
                        // so it hangs partly outside the corner.
                        top.linkTo(content.top, -8.dp)
                        end.linkTo(content.end, -8.dp)
                    }
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) { onDelete(photoBean) }
            )
        }
    }

    /**
     * 直播间公告
     */
    @Composable
    fun eventHost(
        //编辑框最大位数
        MAX_SIZE: Int = 80,
        modifier: Modifier = Modifier,
        content: String = "",
        caption: List<String> = listOf(),
        editable: Boolean = false,
        close: Boolean = false,
        back: () -> Unit = ::noop,
        selection: (String) -> Unit = ::ignoreClick,
        input: (String) -> Unit = ::ignoreChange,
        submit: () -> Unit = ::ignoreSubmit,
        commit: (String, List<String>) -> Unit = ::ignoreSelection,
    ) {
        // While close is true, a loading dialog with the submitting text covers the sheet; its
        // dismiss handler is noop, so it stays until the caller passes close as false.
        if (close) {
            LoadingDialog(
                onDismissRequest = ::noop,
                text = stringResource(id = R.string.submiting),
            )
        }

        // Rounded only at the top corners, the white column reads as a sheet rising from the
        // bottom of the screen.
        Column(
            modifier = modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Fixed 52dp header with the title centered and the reset action at the end; both sit
            // in one Box, so they overlap instead of pushing each other aside.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                Text(
                    text = stringResource(id = R.string.set_room_notice),
                    modifier = Modifier.align(Alignment.Center),
                    style = TextStyle(
                        color = AppTheme.colors.textPrimary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                    ),
                )

                // Tapping the reset text calls back, with a ripple as feedback.
                Text(
                    text = stringResource(id = R.string.set_room_reset),
                    modifier = Modifier
                        .padding(end = 20.dp)
                        .align(Alignment.CenterEnd)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                        ) { runAction(back) },
                    style = TextStyle(
                        color = AppTheme.colors.textSecondary,
                        fontSize = 13.sp,
                    ),
                )
            }

            // Controlled field: it always displays content, so an edit appears only after the
            // caller stores the string passed to input and recomposes with it.
            BasicTextField(
                value = content,
                onValueChange = { emitBoundedText(it, MAX_SIZE, input) },
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 110.dp)
                    .padding(horizontal = 25.dp),
                textStyle = TextStyle(color = Color(0xFF111520), fontSize = 14.sp),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                decorationBox = { innerTextField ->
                    // 输入框样式
                    Box(
                        modifier = Modifier
                            .background(
                                colorResource(id = R.color.color_f5f5f5),
                                shape = RoundedCornerShape(8.dp)
                            )
                            .padding(horizontal = 20.dp, vertical = 15.dp)
                    ) {
                        // The provided style dims the hint and counter to 30% of the text colour;
                        // innerTextField is outside this block and keeps the field's own
                        // textStyle.
                        CompositionLocalProvider(
                            LocalTextStyle provides TextStyle(
                                color = Color(0xFF111520).copy(alpha = 0.3f),
                                fontSize = 14.sp,
                            )
                        ) {
                            // The hint shows only while content is empty and disappears with the
                            // first character.
                            if (content.isEmpty()) {
                                Text(
                                    text = stringResource(id = R.string.set_room_notice_tip)
                                )
                            }
                            // Counter of current length against the limit; for example, 12
                            // characters with MAX_SIZE 80 show "12/80".
                            Text(
                                text = "${content.length}/$MAX_SIZE",
                                modifier = Modifier.align(Alignment.BottomEnd),
                            )
                        }
                        // Drawn last, the typed text lies above the hint and counter in the Box.
                        innerTextField()
                    }
                }
            )

            // 记录图片
            val photoSize by remember(caption) { derivedStateOf { caption.photoCapacityUsed() } }

            // True only when caption is empty: with 0 photos the add tile appears, and with 1 or
            // more it is hidden. Both values are keyed by caption, so a new list recomputes them.
            val isShowAddButton by remember(caption) { derivedStateOf { photoSize < 1 } }

            // The photo grid, including the add tile, is composed only when editable is false.
            if (!editable) {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(4),
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(horizontal = 20.dp, vertical = 8.dp),
                    contentPadding = PaddingValues(start = 8.dp, top = 8.dp, end = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Four columns; each photo gets a thumbnail whose delete tap sends its string
                    // to selection.
                    items(caption, key = { it.mixoverSelectionKey() }) {
                        PhotoThumbContent(photoBean = it, onDelete = selection)
                    }
                    // 添加
                    if (isShowAddButton) {
                        // The fixed key "add" keeps the tile's identity separate from the photo
                        // keys, and animateItem with null fade specs lets it move without fading
                        // in or out.
                        item(key = "add") {
                            Box(
                                modifier = Modifier
                                    .animateItem(fadeInSpec = null, fadeOutSpec = null)
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(colorResource(id = R.color.color_f5f5f5))
                                    .aspectRatio(1f)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = ripple(),
                                        onClick = submit,
                                    ),
                                contentAlignment = Alignment.Center,
                            ) {
                                // 加号
                                Image(
                                    painter = painterResource(id = R.drawable.video_icon_add),
                                    contentDescription = null,
                                    modifier = Modifier.size(15.dp),
                                    colorFilter = ColorFilter.tint(AppTheme.colors.textSecondary),
                                )
                            }
                        }
                    }
                }
            }

            // The switch's click sends commit the text and photo list as they stood at this
            // composition; no trimming or checks happen here.
            ToggleSwitch(
                modifier = Modifier
                    .padding(horizontal = 32.5.dp)
                    .padding(top = 15.dp, bottom = 30.dp),
                content = {
                    Text(text = stringResource(id = R.string.confirm))
                },
                onClick = { invokeCallback(commit, content, caption, it) },
            )
        }
    }
}
