/*
 * Draws a small pill-shaped label showing the current page out of a total, in white 12sp text on a
 * 70%-opaque black background with fully rounded ends.
 */
package discover.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import androidx.compose.ui.text.TextStyle

@Composable
fun PageCounter(
    modifier: Modifier = Modifier,
    page: Int,
    count: Int,
) {
    // The incoming page index is zero-based, so page 2 with count 5 is shown as "3/5".
    val pageNumber = page + 1
    Text(
        text = "${pageNumber}/$count",
        modifier
            .background(Color.Black.copy(alpha = 0.7f), RoundedCornerShape(50))
            .padding(horizontal = 10.dp, vertical = 2.dp),
        style = TextStyle(color = Color.White, fontSize = 12.sp)
    )
}
