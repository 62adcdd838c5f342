/*
 * Draws a compact award badge from an AwardState: a translucent dark rounded row holding the award
 * item's image, followed by either the earned count with a caption or a tappable receive button.
 * AwardState keeps its values in Compose state, so calls to setInfo or setCount redraw the badge.
 */
package app.award

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppTheme
import app.ui.bubbleClick
import app.ui.NumberFormatter
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R

object AwardBar {

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun Content(
        modifier: Modifier = Modifier,
        state: AwardState,
        onClick: (() -> Unit)? = null,
    ) {
        // Background comes before padding, so the translucent rounded shape also covers the 4 dp
        // inset around the image and text.
        Row(
            modifier = modifier
                .background(Color.Black.copy(alpha = 0.3f), shape = RoundedCornerShape(6.dp))
                .padding(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The model stays null until AwardState.setInfo supplies an item, and the fixed 30 dp
            // size reserves the slot either way.
            GlideImage(
                model = state.info?.item_img,
                contentDescription = null,
                modifier = Modifier.size(30.dp),
            )

            Spacer(modifier = Modifier.width(3.dp))

            // Any positive count shows the tally. Zero or a negative count shows the receive
            // button instead, so after setCount(0) the else branch is drawn.
            if (state.count > 0) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The count goes through NumberFormatter.asDigitNumber and is shown in gold
                    // above a white caption.
                    Text(
                        "${NumberFormatter.asDigitNumber(state.count)}",
                        fontSize = 10.sp,
                        color = Color(0xFFFFD74C),
                    )
                    Spacer(modifier = Modifier.height(1.dp))
                    Text(
                        stringResource(id = R.string.get_award),
                        fontSize = 10.sp,
                        color = Color.White,
                    )
                }
            } else {
                // Background and bubbleClick come before padding, so both the rounded fill and the
                // touch target include the 6 by 2 dp inset. With a null onClick the tap reaches
                // bubbleClick but invokes nothing.
                Text(
                    stringResource(id = R.string.receive),
                    fontSize = 9.sp,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .background(AppTheme.colors.background, RoundedCornerShape(10.dp))
                        .bubbleClick(indication = ripple()) { onClick?.invoke() }
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                )
            }
        }
    }
}
