/*
 * Wraps a text field in a rounded, translucent black box and shows a character count below it at
 * the end edge, for example "12/30". The count comes from state.input.text, which is read on each
 * composition, so it follows the current input. The decorator only displays the count and does not
 * limit the input's length.
 */
package com.km.core.function.chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.ChatState

internal class InputCounterDecorator(
    private val state: ChatState.RoomState,
) : @Composable (@Composable () -> Unit) -> Unit {
    @Composable
    override fun invoke(innerTextField: @Composable () -> Unit) {
        // The background is applied before the padding, so the 0.3-alpha box extends 6 dp beyond
        // the content at the start, end and bottom, and 8 dp at the top.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Black.copy(alpha = 0.3f), RoundedCornerShape(8.dp))
                .padding(start = 6.dp, top = 8.dp, end = 6.dp, bottom = 6.dp),
        ) {
            // The text field goes first in the column so the counter row is drawn beneath it.
            innerTextField()
            // Character counter below the text field, aligned to the end
            Row(Modifier.align(Alignment.End)) {
                // Shows the length in UTF-16 chars, so "hello" displays 5, and a single emoji can
                // count as 2.
                Text(
                    state.input.text.length.toString(),
                    style = TextStyle(Color.White.copy(0.95f), 13.sp),
                )
                // The fixed limit suffix is drawn dimmer, at 0.6 alpha, than the count, which uses
                // 0.95.
                Text(
                    "/30",
                    style = TextStyle(Color.White.copy(0.6f), 13.sp),
                )
            }
        }
    }
}
