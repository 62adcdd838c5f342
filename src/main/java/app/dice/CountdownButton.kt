/*
 * Draws a pill-shaped clickable button with two lines of text: the go_next_round string with a
 * small icon beside it, and under it a dimmer line that puts the caller's countdown text into the
 * d_auto_next_round string. The caller owns both the countdown text and the click handler. The
 * only state kept here is the remembered interaction source that drives the ripple.
 */
package app.dice

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R

@Composable
fun CountdownButton(
    modifier: Modifier = Modifier,
    countDownString: String,
    onClick: () -> Unit
) {
    // The 50 is a percentage, so each corner's radius is half the button's smaller side and the
    // ends come out fully round; clip, background and border all share this one shape so their
    // outlines match.
    val buttonShape = RoundedCornerShape(50)
    // Clip comes before clickable so the ripple stays inside the pill, and padding comes after
    // clickable so the padded edge also takes taps. Because defaultMinSize follows padding, the
    // 110 dp minimum applies inside the 10 dp side paddings, so the button is at least 130 dp
    // wide.
    Column(
        modifier = modifier
            .clip(buttonShape)
            .background(
                Color(0xFFF34B7F)
                    .copy(alpha = 0.4f),
                shape = buttonShape
            )
            .border(
                width = 1.dp,
                color = Color(0xFFF34B7F)
                    .copy(alpha = 0.6f),
                shape = buttonShape
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = onClick
            )
            .padding(horizontal = 10.dp, vertical = 3.dp)
            .defaultMinSize(minWidth = 110.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Top line: 12 sp semibold white, set beside the icon.
            Text(
                text = stringResource(R.string.go_next_round),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
            // Fixed 2 dp gap between the caption and the icon.
            Spacer(
                modifier = Modifier
                    .width(2.dp)
            )
            // The icon is decorative, with a null content description, so accessibility services
            // skip it.
            Image(
                painter = painterResource(R.drawable.pk_icon_click_def),
                contentDescription = null,
                modifier = Modifier
                    .size(12.dp)
            )
        }
        // countDownString is passed as the format argument of the resource string and drawn
        // smaller and at 70% white so it reads below the caption.
        Text(
            text = stringResource(R.string.d_auto_next_round, countDownString),
            style = TextStyle(
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 10.sp,
            )
        )
    }
}
