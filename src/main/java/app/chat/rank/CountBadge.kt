/*
 * Draws a small circular badge that shows an integer count in white 9sp text, centred on the
 * theme's badge background colour.
 */
package app.chat.rank

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme

@Composable
fun CountBadge(modifier: Modifier = Modifier, count: Int) {
    // The caller's modifier comes first, then size, then background, then padding, so the coloured
    // circle fills all 11dp and the 4dp side padding only narrows the text area to 3dp;
    // RoundedCornerShape(50) is 50 percent, which makes the 11dp box a circle.
    Box(
        modifier = modifier.size(11.dp)
            .background(color = Theme.colors.badgeBackground, shape = RoundedCornerShape(50))
            .padding(horizontal = 4.dp), contentAlignment = Alignment.Center
    ) {
        Text(
            text = "$count", style = TextStyle(
                color = Color.White, fontSize = 9.sp
            )
        )
    }
}
