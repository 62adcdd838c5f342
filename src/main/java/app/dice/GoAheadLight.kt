/*
 * Draws a fixed 82 x 30 dp badge in two mirrored colour variants. In each, a drawable fills the
 * width and the localized go_ahead string is layered on top in white bold 12 sp. The blue variant
 * pins the text to the right with 24 dp of end padding. The red variant pins it to the left with
 * 24 dp of start padding.
 */
package app.dice

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R

/**
 * Any size in the caller's modifier comes before the fixed 82 x 30 dp size.
 */
@Composable
fun drawGoAheadBlue(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.size(width = 82.dp, height = 30.dp),
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it.
        Image(
            painterResource(R.drawable.go_ahead_blue),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
        )
        // With a 5 dp top pad on a centred child, the child grows by 5 dp and the text sits 2.5 dp
        // below the box's vertical centre.
        Text(
            text = stringResource(R.string.go_ahead),
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(start = 0.dp, top = 5.dp, end = 24.dp, bottom = 0.dp),
            style = TextStyle(
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
        )
    }
}

@Composable
fun drawGoAheadRed(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.size(width = 82.dp, height = 30.dp),
    ) {
        Image(
            painterResource(R.drawable.go_ahead_red),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
        )
        // Mirror of the blue layout: the text's left edge sits 24 dp inside the 82 dp box.
        Text(
            text = stringResource(R.string.go_ahead),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 24.dp, top = 5.dp, end = 0.dp, bottom = 0.dp),
            style = TextStyle(
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
        )
    }
}
