/*
 * Draws a pill-shaped notice bar and animates from one notice to the next. AnimatedNoticeCard
 * slides the outgoing card up and out while the incoming one slides up and fades in, both over 500
 * ms. A null notice shows an empty box of the same 35 dp height. Each card layers a
 * primary-coloured slanted backdrop, an icon and scrolling text inside a black, white-bordered
 * pill.
 */
package app.notice2

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import app.media.ui.throttledClickable
import com.km.core.R

/**
 * The children of the Box are placed by start padding alone, not by a row. The square icon spans
 * 12 to 47 dp, the backdrop starts at 52 dp and the text at 65 dp, so changing one offset means
 * checking the others.
 */
@Composable
private fun NoticeCardContent(
    modifier: Modifier = Modifier,
    notice: Notice
) {
    // RoundedCornerShape(50) is 50 percent, so at 35 dp height each end is a half circle. Clipping
    // before background makes the black fill follow that outline.
    Box(
        modifier = modifier
                .fillMaxWidth()
                .height(35.dp)
                .clip(RoundedCornerShape(50))
                .background(Color.Black)
                .border(
                    width = 1.5.dp,
                    color = Color.White.copy(alpha = 0.8f),
                    shape = RoundedCornerShape(50)
                ),
        contentAlignment = Alignment.CenterStart
    ) {
        val color = Theme.colors.primary
        // Backdrop behind the text with a slanted left edge
        Canvas(
            modifier = Modifier
                    .padding(start = 52.dp)
                    .fillMaxSize()
        ) {
            // Starting 10 dp in at the top and at 0 at the bottom slants the left edge, which runs
            // from 62 dp to 52 dp across the card.
            val path = Path().apply {
                moveTo(
                    x = 10.dp.toPx(),
                    y = 0f
                )
                lineTo(
                    x = size.width,
                    y = 0f
                )
                lineTo(
                    x = size.width,
                    y = size.height
                )
                lineTo(
                    x = 0f,
                    y = size.height
                )
                close()
            }
            drawPath(
                path = path,
                color = color
            )
        }
        Image(
            painter = painterResource(
                id = R.drawable.mak_icon_not_def
            ),
            contentDescription = null,
            modifier = Modifier
                    .padding(start = 12.dp)
                    .fillMaxHeight()
                    .aspectRatio(1f)
        )
        // basicMarquee scrolls the text sideways after a 400 ms delay when it is wider than the
        // space left, instead of wrapping it.
        Text(
            text = notice.content,
            modifier = Modifier
                .padding(start = 65.dp, end = 18.dp)
                .align(Alignment.CenterStart)
                .basicMarquee(initialDelayMillis = 400),
            style = TextStyle(
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.W400
            )
        )
    }
}

/**
 * Notice does not override equals, so any new instance counts as a change and runs the transition,
 * even if its fields match the old one.
 */
@Composable
fun AnimatedNoticeCard(
    modifier: Modifier = Modifier,
    notice: Notice?,
    onClickNotice: (Notice) -> Unit
) {
    AnimatedContent(
        targetState = notice,
        modifier = modifier,
        transitionSpec = {
            (slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Up,
                animationSpec = tween(500)
            ) + fadeIn(
                animationSpec = tween(500)
            )) togetherWith (slideOutOfContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Up,
                animationSpec = tween(500)
            ) + fadeOut(
                animationSpec = tween(500)
            ))
        },
        label = ""
    ) {
        // it is the state this content was built for, so a card that is sliding out keeps showing
        // and reporting its own notice.
        if (it != null) {
            NoticeCardContent(
                modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .throttledClickable(1000L) {
                            onClickNotice(it)
                        }, notice = it
            )
        } else {
            // Keeps the card's height while no notice is shown
            Box(
                modifier = Modifier
                        .fillMaxWidth()
                        .height(35.dp)
            )
        }
    }
}
