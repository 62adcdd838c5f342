/*
 * Shows a bordered, slightly translucent card at most 230dp wide, holding a join tip and a
 * pill-shaped join-now button, and only the button calls onClick.
 */
package app.fans2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R
import app.design.Theme
import androidx.compose.foundation.clickable

@Composable
fun JoinBanner(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // widthIn caps the card at 230dp so a long tip wraps instead of widening it, and padding comes
    // after border and background so the content sits 10dp inside both.
    Column(
        modifier = modifier
            .widthIn(max = 230.dp)
            .border(1.dp, Theme.colors.surface, RoundedCornerShape(8.dp))
            .background(Color.White.copy(alpha = 0.9f), RoundedCornerShape(8.dp))
            .padding(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            stringResource(R.string.join_fans_group_tips),
            color = Theme.colors.surface,
            fontSize = 14.sp,
        )

        // RoundedCornerShape(50) is a percentage, which gives fully round ends at any button
        // height, and the horizontal padding sets the pill's width around the label.
        Box(
            Modifier
                .padding(top = 3.dp)
                .background(Theme.colors.surface, RoundedCornerShape(50))
                .padding(horizontal = 10.dp, vertical = 3.dp)
                .clickable { onClick() }
        ) {
            Text(
                stringResource(R.string.join_now),
                color = Color.White,
                fontSize = 12.sp,
            )
        }
    }
}
