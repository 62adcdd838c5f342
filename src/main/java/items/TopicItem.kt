package items

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.MediaType
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.solrivo.R
import unnamed.MomentItem

/**
 * One moment of a topic's grid: the cover at the moment's own width/height ratio ([MomentItem.score],
 * 0 when unknown) with its tag picture and a play mark for videos, the text, then the author and
 * the average score. Tapping the card opens the moment; tapping the score opens the score dialog.
 * The score shows highlighted once the user has scored the moment ([MomentItem.isVisible]).
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun TopicItem(
    modifier: Modifier = Modifier,
    bean: MomentItem,
    onClick: (MomentItem) -> Unit,
    onClickScore: (MomentItem) -> Unit,
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .clickable { onClick(bean) }
    ) {
        Box {
            GlideImage(
                model = bean.pic,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(if (bean.score > 0f) bean.score else 0.75f)
                    .background(Color(0xFFD8D8D8)),
                contentScale = ContentScale.Crop
            )
            if (!bean.subtitle.isNullOrEmpty()) {
                GlideImage(
                    model = bean.subtitle,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(6.dp)
                        .size(32.dp, 16.dp),
                    contentScale = ContentScale.Fit
                )
            }
            if (bean.momentType == MediaType.Video) {
                Image(
                    painter = painterResource(R.drawable.chat_icon_play_def),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(6.dp)
                        .size(20.dp)
                )
            }
        }
        if (bean.content.isNotEmpty()) {
            Text(
                text = bean.content,
                modifier = Modifier.padding(start = 8.dp, top = 6.dp, end = 8.dp),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(color = Color(0xFF111520), fontSize = 13.sp)
            )
        }
        Row(
            modifier = Modifier.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            GlideImage(
                model = bean.headImg,
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .clip(CircleShape)
                    .background(Color(0xFFD8D8D8)),
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.width(4.dp))
            Text(
                text = bean.name,
                modifier = Modifier.weight(1f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(color = Color(0xFF999999), fontSize = 11.sp)
            )
            Row(
                modifier = Modifier.clickable { onClickScore(bean) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(if (bean.isVisible) R.drawable.ic_star_yellow else R.drawable.ic_star_grey),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp)
                )
                Spacer(Modifier.width(2.dp))
                Text(
                    text = String.format("%.1f", bean.progress),
                    style = TextStyle(color = Color(0xFF999999), fontSize = 11.sp)
                )
            }
        }
    }
}
