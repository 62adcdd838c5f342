/*
 * Draws one notice as a wide banner. The background image is stretched over a box with a fixed
 * width-to-height ratio, optional 40.dp side images sit at the left and right edges, and a single
 * line of HTML-styled white text scrolls endlessly between them. The horizontal insets come from
 * the card width through the ratio constants below. Both side images share the placeholder painter
 * while they load or when loading fails.
 */
package app.notice

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import app.media.ui.CornerColorPainter
import app.ui.htmlToAnnotatedString
import app.barrage2.NoticeInfo

/**
 * Built once at file level, so every card and both side images reuse the same painter instance for
 * loading and failure.
 */
@OptIn(ExperimentalGlideComposeApi::class)
private val placeholder = placeholder(
    CornerColorPainter(
        Color.Black.copy(alpha = 0.1f),
        8.dp,
    )
)

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun NoticeCard(
    modifier: Modifier = Modifier,
    notice: NoticeInfo.NormalNoticeInfo
) {
    // Height follows width: a 375dp-wide card becomes 375 / 6.818182 ≈ 55dp tall, and the spacer
    // in NoticeComposables matches it.
    BoxWithConstraints(
        modifier = modifier.fillMaxWidth().aspectRatio(6.818182f)
    ) {
        // These are recomputed only when the width changes. At 375dp they give 15dp outer padding,
        // 62dp text start inset and 82dp text end inset.
        val padding = remember(maxWidth) { maxWidth * PercentageConstants.PADDING_RATIO }
        val imageSize = remember(maxWidth) { maxWidth * PercentageConstants.IMAGE_RATIO }
        val imageSpacing = remember(maxWidth) { maxWidth * PercentageConstants.IMAGE_SPACING }

        // Box draws children in order, so the background must come first to sit beneath the images
        // and text. FillBounds stretches it to the card and may distort it.
        GlideImage(
            model = notice.backgroundUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
            transition = CrossFade
        )
        // Both null and empty URLs skip the image. Its size stays 40.dp whatever the card width,
        // and padding comes before clip so the margin stays outside the rounded area.
        if (notice.prefixImage?.isNotEmpty() == true) {
            GlideImage(
                model = notice.prefixImage,
                contentDescription = null,
                modifier = Modifier
                    .padding(start = padding)
                    .clip(RoundedCornerShape(8.dp))
                    .size(40.dp)
                    .align(Alignment.CenterStart),
                contentScale = ContentScale.Crop,
                loading = placeholder,
                failure = placeholder,
            )
        }

        // A nested BoxWithConstraints makes maxWidth the text area after insets, for example 375 −
        // 62 − 82 = 231dp.
        BoxWithConstraints(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .fillMaxWidth()
                .padding(start = imageSize, end = imageSpacing)
        ) {
            // 文字最小宽度略大于可用宽度，使跑马灯始终滚动
            val textMinWidth = maxWidth + 1.dp

            // The marquee moves only content wider than this box, scrolls at 60dp per second with
            // no pause between loops, and never stops.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .basicMarquee(
                        iterations = Int.MAX_VALUE,
                        repeatDelayMillis = 0,
                        velocity = 60.dp
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The notice text is HTML (<font color> spans).
                val content = htmlToAnnotatedString(notice.text)
                // maxLines = 1 turns overflow into horizontal width for the marquee. White is the
                // base colour, and colour spans from the HTML override it per range.
                Text(
                    text = content,
                    modifier = Modifier.widthIn(min = textMinWidth),
                    color = Color.White,
                    fontSize = 14.sp,
                    maxLines = 1
                )
            }
        }
        // This mirrors the prefix image at the right edge, with the same null and empty check.
        if (notice.suffixImage?.isNotEmpty() == true) {
            GlideImage(
                model = notice.suffixImage,
                contentDescription = null,
                modifier = Modifier
                    .padding(end = padding)
                    .clip(RoundedCornerShape(8.dp))
                    .size(40.dp)
                    .align(Alignment.CenterEnd),
                contentScale = ContentScale.Crop,
                loading = placeholder,
                failure = placeholder,
            )
        }
    }
}

// 按卡片宽度计算的比例常量
private object PercentageConstants {
    /**
     * This applies on both sides, but only as the outer margin of the side images.
     */
    const val PADDING_RATIO = 0.04f           // 前后小图的外侧边距（4%）
    /**
     * The text area's start inset reserves room past the prefix image.
     */
    const val IMAGE_RATIO = 0.16533333f       // 文字区域的起始内边距（16.53%）
    /**
     * The text area's end inset is larger than the start inset.
     */
    const val IMAGE_SPACING = 0.21866667f     // 文字区域的结束内边距（21.87%）
}
