/*
 * Draws a rounded grey card that prompts the viewer to go live, with a one-line title over a
 * primary-coloured pill. It holds no state. Its only output is onClick, which fires from the pill
 * alone and does nothing by default.
 */
package app.liveroom3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import app.media.ui.throttledClickable
import com.km.core.R

/** 「我也要開播」提示條：標題 + 立即前往開播按鈕。 */
@Composable
fun LiveOpenPrompt(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The caller's modifier comes first, so its constraints bound the 75dp height and 134dp
    // minimum width set after it. The shadow precedes the background, so it sits beneath the same
    // 12dp rounded fill.
    Column(
        modifier = modifier
            .height(75.dp)
            .wrapContentWidth()
            .widthIn(min = 134.dp)
            .shadow(elevation = 6.dp, shape = RoundedCornerShape(12.dp))
            .background(Color(0xFFF5F5F5), RoundedCornerShape(12.dp))
            .padding(horizontal = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 8dp top padding, the 6dp gap and the 32dp pill take 46dp of the 75dp card, which
        // leaves about 29dp for this single line.
        Text(
            text = stringResource(id = R.string.i_want_open_live_too),
            color = Theme.colors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            modifier = Modifier.padding(top = 8.dp)
        )
        // The click modifier comes after the 5dp horizontal padding, so its hit area is the inner
        // box rather than the whole coloured pill.
        Box(
            modifier = Modifier
                .padding(top = 6.dp)
                .height(32.dp)
                .wrapContentWidth()
                .widthIn(min = 80.dp)
                .background(Theme.colors.primary, RoundedCornerShape(18.dp))
                .padding(horizontal = 5.dp)
                .throttledClickable(onClick = { onClick() }),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = R.string.go_to_live),
                fontWeight = FontWeight.Medium,
                fontSize = 14.sp,
                color = Color.White
            )
        }
    }
}
