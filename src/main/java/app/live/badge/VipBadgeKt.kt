/*
 * Draws a red rounded VIP badge: a cropped icon followed by the level number in bold white text.
 * The style picks the row height and font size, and the outer Box centres the row inside whatever
 * space the caller's modifier gives it.
 */
package app.live.badge

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.media.ui.dinFontFamily
import com.km.core.R

/**
 * Background clip shape for the badge row, rounding all four corners by 9.dp.
 */
private val badgePadding = RoundedCornerShape(9.dp, 9.dp, 9.dp, 9.dp)

@Composable
fun VipBadge(
    modifier: Modifier = Modifier,
    style: BadgeStyle = BadgeStyle.UserSpaceStyle,
    level: Int,
) {
    // UserSpaceStyle gives an 18.dp row with 13.sp text, and LiveMsgStyle gives a 15.dp row with
    // 12.sp text.
    val height = when (style) {
        BadgeStyle.UserSpaceStyle -> 18.dp
        BadgeStyle.LiveMsgStyle -> 15.dp
    }
    val textSize = when (style) {
        BadgeStyle.UserSpaceStyle -> 13.sp
        BadgeStyle.LiveMsgStyle -> 12.sp
    }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Padding is applied after the background, so the red fill spans the 2.dp and 5.dp insets
        // as well.
        Row(
            modifier = Modifier
                .height(height)
                .background(Color(0xFFF02436), shape = badgePadding)
                .padding(start = 2.dp, end = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.vip_icon),
                contentDescription = null,
                modifier = Modifier
                    .size(15.dp),
                contentScale = ContentScale.Crop
            )
            // The level is shown as a plain decimal, so 7 reads "7" and 120 widens the badge to
            // fit "120".
            Text(
                text = level.toString(),
                modifier = Modifier.padding(start = 2.dp),
                style = TextStyle(
                    color = Color.White,
                    fontSize = textSize,
                    fontWeight = FontWeight.Bold,
                    fontFamily = dinFontFamily
                )
            )
        }
    }
}
