/*
 * Draws one certification as a pill-shaped tag: a 12dp icon loaded by Glide from iconUrl, a 2dp
 * gap, then the certification text. The background and text colours come from the same
 * Certification value. The caller's modifier is applied first, so anything it sets also covers the
 * 8dp vertical margin around the pill.
 */
package app.focus

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/** Tag/标签样式的认证勋章展示 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun certificationCard(
    modifier: Modifier = Modifier,
    certification: ProfileEditState.Certification,
) {
    // Modifier order matters here. The first padding sits outside the background, which leaves 8dp
    // of clear space above and below the pill. The second padding sits inside it.
    // RoundedCornerShape(50) rounds each corner by 50% of the shorter side, so both ends of the
    // tag are fully round.
    Row(
        modifier = modifier
            .padding(vertical = 8.dp)
            .background(
                color = certification.backgroundColor, shape = RoundedCornerShape(50)
            ).padding(start = 3.dp, top = 1.dp, end = 6.dp, bottom = 1.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so accessibility services skip the icon and only the text
        // below is announced.
        GlideImage(
            model = certification.iconUrl,
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            contentScale = ContentScale.Fit
        )
        Spacer(modifier = Modifier.width(2.dp))
        // Long content is cut to one line ending in an ellipsis, so the tag never grows taller.
        Text(
            text = certification.content,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(color = certification.textColor)
        )
    }
}
