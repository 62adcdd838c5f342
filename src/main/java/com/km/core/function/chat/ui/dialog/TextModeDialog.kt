/*
 * Draws a white panel for choosing a RoomLevel text mode, with a toggle and two option rows under
 * a title. The composable keeps no selection state of its own. Each tap only reports a RoomLevel
 * through onChangeTextMode, so the caller must pass the new value back as textMode before anything
 * on screen changes. The toggle moves between CLOSE and ALL. The rows below pick ALL or ONLY_FANS
 * and are dimmed and ignore taps while the mode is CLOSE.
 */
package com.km.core.function.chat.ui.dialog

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R
import app.design.Theme
import app.fans2.RoomLevel
import app.media.ui.ActionButton

@Composable
internal fun TextModeSettings(
    modifier: Modifier = Modifier,
    textMode: RoomLevel,
    onChangeTextMode: (RoomLevel) -> Unit
) {
    // Any level other than CLOSE counts as on; for example ONLY_FANS gives true, so both option
    // rows stay active.
    val isCheck = textMode != RoomLevel.CLOSE
    // Targets 0.5 when the mode is CLOSE and 1 otherwise, so the rows fade between the two values
    // instead of jumping.
    val blockAlpha by animateFloatAsState(if (isCheck) 1f else 0.5f, label = "")

    // Only the top two corners of the white background are rounded.
    Column(
        modifier = modifier.fillMaxWidth()
            .background(
                Color.White,
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fixed 50.dp header with the title centred in it.
        Box(
            modifier = Modifier.fillMaxWidth().height(50.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                stringResource(R.string.live_speech_authority_title),
                style = TextStyle(
                    color = Theme.colors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        // The text column and the toggle overlap in one Box. The column's 70.dp end padding covers
        // the 40.dp-wide toggle plus its 21.dp end padding (61.dp), so long text wraps before it
        // reaches the button.
        Box(
            modifier = Modifier.heightIn(min = 60.dp)
                .padding(bottom = 13.dp)
                .fillMaxWidth()
        ) {
            Column(
                modifier = Modifier.padding(start = 25.dp, top = 5.dp, end = 70.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.live_allow_comments),
                    style = TextStyle(
                        color = Theme.colors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
                Spacer(modifier = Modifier.height(5.dp))
                Text(
                    text = stringResource(R.string.live_allow_comments_sub),
                    style = TextStyle(
                        color = Theme.colors.textSecondary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
            // Gets isCheck as its enabled argument. The Boolean it reports picks the new level:
            // true sends CLOSE and false sends ALL. Leaving CLOSE through this button therefore
            // always lands on ALL, never on ONLY_FANS.
            ActionButton(
                modifier = Modifier.padding(top = 13.dp, end = 21.dp)
                    .size(40.dp, 22.dp)
                    .align(Alignment.TopEnd),
                enabled = isCheck,
                onClick = { check ->
                    onChangeTextMode(if (check) RoomLevel.CLOSE else RoomLevel.ALL)
                }
            )
        }
        // Thin divider, inset by the same 25.dp as the rows below it.
        Box(
            modifier = Modifier
                .padding(horizontal = 25.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(Color(0xFFF6F6F6))
        )
        // Reading blockAlpha inside the graphicsLayer block fades the text and icon together. Taps
        // are ignored while the mode is CLOSE, and indication = null removes the press ripple. A
        // tap sends ALL even when ALL is already selected, so the caller can receive the same
        // value twice.
        Box(
            modifier = Modifier.graphicsLayer { this.alpha = blockAlpha }
                .height(50.dp)
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = isCheck,
                    onClick = {
                        onChangeTextMode(RoomLevel.ALL)
                    }
                )
                .padding(horizontal = 25.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                stringResource(R.string.live_item_all),
                style = TextStyle(color = Theme.colors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            )
            // The selected row shows the open-option drawable and the other row shows the
            // close-option one. Exactly one row is marked when the mode is ALL or ONLY_FANS, and
            // neither is marked when it is CLOSE.
            Image(
                painterResource(
                    if (textMode == RoomLevel.ALL) R.drawable.text_mode_open_option
                    else R.drawable.text_mode_close_option
                ),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterEnd).size(15.dp)
            )
        }
        Box(
            modifier = Modifier
                .padding(horizontal = 25.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(Color(0xFFF6F6F6))
        )
        // Same layout as the ALL row but reports ONLY_FANS. Its enabled condition repeats textMode
        // != CLOSE, which is the same value as isCheck.
        Box(
            modifier = Modifier.graphicsLayer { this.alpha = blockAlpha }
                .height(50.dp)
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = textMode != RoomLevel.CLOSE,
                    onClick = {
                        onChangeTextMode(RoomLevel.ONLY_FANS)
                    }
                )
                .padding(horizontal = 25.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                stringResource(R.string.live_item_fans),
                style = TextStyle(color = Theme.colors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            )
            // Marked only when the mode is ONLY_FANS.
            Image(
                painterResource(
                    if (textMode == RoomLevel.ONLY_FANS) R.drawable.text_mode_open_option
                    else R.drawable.text_mode_close_option
                ),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterEnd).size(15.dp)
            )
        }
        // Leaves 50.dp of empty space below the last row.
        Spacer(modifier = Modifier.height(50.dp))
    }
}
