package app.redpacket

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R

@OptIn(com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi::class)
@Composable
fun RedPacketCard(
    modifier: Modifier = Modifier,
    state: RedPacketState = RedPacketState()
) {
    // Children of a Box draw in declaration order: cover image, then the overlay, then the pill on
    // top.
    Box(
        modifier
            .size(91.dp, 52.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Theme.colors.cardBackground),
        contentAlignment = Alignment.Center
    ) {
        // 87x48 centered in 91x52 leaves a 2dp border on every side; the 6dp corners are 8dp minus
        // that border, so both curves stay parallel.
        GlideImage(
            model = state.cover,
            contentDescription = null,
            modifier = Modifier
                .size(87.dp, 48.dp)
                .clip(RoundedCornerShape(6.dp)),
            contentScale = ContentScale.Crop,
        )
        // Same size as the outer card, so the overlay covers the whole card, border included.
        Image(
            painter = painterResource(R.drawable.common_redbag_top),
            contentDescription = null,
            modifier = Modifier
                .size(91.dp, 52.dp)
        )
        // Pinned 7dp from the right edge; its 30dp height leaves 11dp above and below inside the
        // 52dp card.
        Box(
            Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 7.dp)
                .height(30.dp)
                .background(Color(0xFFFFDD99), shape = CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // Kept to one line so longer translations are cut with an ellipsis instead of growing
            // the pill.
            Text(
                text = stringResource(R.string.rob),
                color = Theme.colors.textPrimary.copy(alpha = 0.6f),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
