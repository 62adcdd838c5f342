/*
 * Decoration box for a text field: a 36 dp high, rounded, light grey row that overlays a hint on
 * the inner field while the text read from input is empty.
 */
package com.km.core.composewidget.gift_panel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R

internal class InputPlaceholderDecorator(
    private val input: MutableState<String>
) : @Composable (@Composable () -> Unit) -> Unit {

    @Composable
    override fun invoke(
        innerTextField: @Composable () -> Unit
    ) {
        // Clip comes before background so the fill is rounded; padding comes last so it insets the
        // content, not the fill.
        val modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFFF0F2F5))
            .padding(start = 12.dp, end = 21.dp)

        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The hint and the field stack in this Box; the field is composed second, so it draws
            // over the hint.
            Box(contentAlignment = Alignment.CenterStart) {
                // Placeholder shown while the input is empty
                if (GiftPanel.readInputText(input).length == 0) {
                    Text(
                        text = stringResource(R.string.auto_sending_input_hint),
                        style = TextStyle(
                            color = Color(0xFF858693),
                            fontSize = 15.sp
                        )
                    )
                }
                // Composed in every case, even while the hint shows, so the editable field stays
                // on screen.
                innerTextField()
            }
        }
    }
}
