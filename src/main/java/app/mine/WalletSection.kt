/*
 * Draws a single 50dp wallet bar with a title, the user's coin count formatted through a string
 * resource, and a pill-shaped button at the far end. The button calls onClickRecharge through
 * throttledClickable. The section holds no state and shows coins exactly as passed in on each
 * recomposition.
 */
package app.mine

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.solrivo.R
import app.design.Theme
import app.media.ui.throttledClickable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.res.stringResource

@Composable
internal fun WalletSection(
    modifier: Modifier = Modifier,
    coins: Int,
    onClickRecharge: () -> Unit
) {
    // Modifier order matters here. background comes before padding, so the translucent rounded
    // fill covers the whole 50dp bar, and the 12dp and 15dp insets only push the content inward.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(Color.White.copy(alpha = 0.04f), RoundedCornerShape(12.dp))
            .padding(start = 12.dp, end = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.user_page_my_wallet),
            style = TextStyle(
                color = Theme.colors.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
            ),
        )
        Spacer(modifier = Modifier.width(10.dp))
        // coins is passed as the format argument to the d_rainbow_coin resource, and that resource
        // decides how the number is worded.
        Text(
            text = stringResource(R.string.d_rainbow_coin, coins),
            style = TextStyle(
                color = Theme.colors.textPrimary.copy(alpha = 0.6f),
                fontSize = 12.sp,
            ),
        )
        // With weight(1f, fill = false), this spacer may use up to all the leftover width, and
        // fillMaxWidth makes it take all of it. This pushes the wallet button against the end
        // padding.
        Spacer(modifier = Modifier.fillMaxWidth().weight(1f, fill = false))
        // border comes before throttledClickable, which comes before padding, so both the outline
        // and the touch area include the 18dp by 6dp padding and the whole pill can be tapped.
        // RoundedCornerShape(50) means 50 percent corners, which gives fully rounded ends.
        Text(
            text = stringResource(R.string.wallet),
            modifier = Modifier
                .border(0.5.dp, Theme.colors.textPrimary, RoundedCornerShape(50))
                .throttledClickable { onClickRecharge() }
                .padding(horizontal = 18.dp, vertical = 6.dp),
            style = TextStyle(
                color = Theme.colors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
        )
    }
}
