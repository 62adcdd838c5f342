package app.liveroom3

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.media.ui.SvgaUrl
import app.media.ui.throttledClickable
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.km.core.R
import jp.wasabeef.glide.transformations.BlurTransformation
import recommend.LiveItemState

/**
 * A video live room in the live list grid: a square cover (blurred with a lock for a locked room),
 * the room name, the host's country and the popularity over a dark bottom shade, and the room's
 * decoration frame on top. A tap passes the item to [onItemClick].
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun LiveRoomCard(
    modifier: Modifier = Modifier,
    item: LiveItemState,
    onItemClick: (LiveItemState) -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(8.dp))
            .throttledClickable(
                indication = ripple(),
                onClick = { onItemClick(item) }
            )
    ) {
        GlideImage(
            model = item.cover,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            loading = placeholder(R.drawable.login_ic_hp_nor),
            failure = placeholder(R.drawable.login_ic_hp_nor),
            transition = CrossFade,
            requestBuilderTransform = { requestBuilder ->
                if (item.lock) requestBuilder.transform(BlurTransformation()) else requestBuilder
            }
        )

        if (item.lock) {
            Image(
                painter = painterResource(R.drawable.icon_lock_def),
                contentDescription = null,
                modifier = Modifier
                    .size(28.dp)
                    .align(Alignment.Center)
            )
        }

        // Dark gradient at the bottom of the cover so the texts stay readable.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(57.dp)
                .align(Alignment.BottomStart)
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.5f))))
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart)
                .padding(horizontal = 6.dp, vertical = 6.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            Column(
                modifier = Modifier
                    .padding(end = 4.dp)
                    .weight(1f, fill = false)
            ) {
                Text(
                    text = item.name,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                )
                if (item.ipAddress.isNotEmpty()) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(R.drawable.icon_location_def),
                            contentDescription = null,
                            modifier = Modifier.size(12.dp)
                        )
                        Text(
                            text = item.ipAddress,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(color = Color.White.copy(alpha = 0.9f), fontSize = 11.sp)
                        )
                    }
                }
            }
            // A locked room shows the privacy text in place of its popularity.
            Text(
                text = if (item.lock) stringResource(R.string.live_text_privacy) else item.popularty,
                maxLines = 1,
                style = TextStyle(color = Color.White.copy(alpha = 0.9f), fontSize = 11.sp)
            )
        }

        // The frame is drawn last, over the cover and the texts.
        val frameUrl = item.decorationUrl
        if (!frameUrl.isNullOrEmpty()) {
            SvgaUrl(url = frameUrl, modifier = Modifier.fillMaxSize())
        }
    }
}
