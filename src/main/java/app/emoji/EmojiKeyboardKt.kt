/*
 * Shows a scrollable grid of emoji drawables, seven per row, with a delete button pinned to the
 * bottom-right corner over a translucent white backdrop. The drawable ids come from
 * trailingEmojiIds. A tap on an emoji reports that emoji's position in that list, and a tap on the
 * button calls the delete callback.
 */
package app.emoji

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.km.core.R

/**
 * onClickEmoji receives the list index, not the drawable id, so callers must resolve it against
 * the same trailingEmojiIds order.
 */
@Composable
fun EmojiPanel(modifier: Modifier = Modifier,
    onClickEmoji: (index: Int) -> Unit, onClickDelete: () -> Unit) {
    // ConstraintLayout draws later children over earlier ones, so the backdrop and button sit on
    // top of the grid.
    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White)
            .background(Color(0xFFF2F2F4).copy(alpha = 0.1f))
    ) {
        // Cell width is (panel width − 30dp padding − 6×12dp gaps) / 7; a 360dp panel gives about
        // 36.9dp. The 80dp bottom padding matches the backdrop height, so the last row can scroll
        // clear of the delete area.
        LazyVerticalGrid(
            columns = GridCells.Fixed(7),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 15.dp, top = 15.dp, end = 15.dp, bottom = 80.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            val emojiIds = trailingEmojiIds
            itemsIndexed(emojiIds) { index, emoji ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // painterResource needs an Int drawable id, so each list entry must be one.
                    val painter = painterResource(id = emoji)
                    // Only the image itself is tappable, not the whole cell, and indication = null
                    // shows no ripple.
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier
                            .size(40.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {
                                    onClickEmoji(index)
                                }
                            )
                    )
                }
            }
        }

        // Translucent backdrop behind the delete button
        Box(
            modifier = Modifier
                .size(width = 120.dp, height = 80.dp)
                .background(Color.White.copy(alpha = 0.8f))
                .constrainAs(createRef()) {
                    // Anchoring to the bottom-end puts the 120×80dp backdrop directly under the
                    // delete button.
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
        )

        val deleteButtonPainter = painterResource(id = R.drawable.icon_delete_exp)
        Image(
            painter = deleteButtonPainter,
            contentDescription = null,
            modifier = Modifier
                .size(width = 72.dp, height = 36.dp)
                .constrainAs(createRef()) {
                    // With an 80dp backdrop, a 36dp-high button and a 22dp bottom margin, there
                    // are 22dp above and below the button, so it is vertically centred. The 15dp
                    // end margin lines it up with the grid's end padding.
                    end.linkTo(parent.end, margin = 15.dp)
                    bottom.linkTo(parent.bottom, margin = 22.dp)
                }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        onClickDelete()
                    }
                ),
            contentScale = ContentScale.Inside
        )
    }
}
