/*
 * Draws a VIP membership banner: a background image with a badge and a status line, a strip that
 * cycles through privilege title and subtitle pairs every five seconds, and an open button. The
 * one nullable expireTime picks between two layouts. A non-null value shows a formatted expiry
 * date and no button. Null shows a generic prompt plus the button. The rotating strip reads the
 * file-level privilege list by index, so the list's size sets the cycle length, and taps anywhere
 * on the card reach the optional onClick.
 */
package app.mine

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import app.media.ui.throttledClickable
import app.navigation.stringResourceFormat
import app.navigation.stringResource
import app.locale.DatePatternStyle
import app.locale.LocaleDateFormatCache
import com.km.solrivo.R
import kotlinx.coroutines.delay
import kotlin.collections.listOf
import kotlin.to

private val privilegeTexts = listOf(
    R.string.vip_visitor_title to R.string.vip_visitor_subtitle,
    R.string.vip_offline_title to R.string.vip_offline_subtitle,
    R.string.vip_distance_title to R.string.vip_distance_subtitle,
    R.string.vip_ip_title to R.string.vip_ip_subtitle,
    R.string.vip_time_title to R.string.vip_time_subtitle ,
    R.string.vip_album_title to R.string.vip_album_subtitle,
    R.string.vip_blacklist_title to R.string.vip_blacklist_subtitle,
    R.string.vip_bubble_title to R.string.vip_bubble_subtitle,
    R.string.vip_chat_title to R.string.vip_chat_subtitle,
    R.string.vip_photo_title to R.string.vip_photo_subtitle,
    R.string.vip_gift_title to R.string.vip_gift_subtitle,
    R.string.vip_vip_title to R.string.vip_vip_subtitle,
    R.string.vip_tips_title to R.string.vip_tips_subtitle,
    R.string.vip_pendant_title to R.string.vip_pendant_subtitle,
    R.string.vip_top_title to R.string.vip_top_subtitle,
    R.string.vip_more_user_title to R.string.vip_more_user_subtitle,
    R.string.vip_look_back_title to R.string.vip_look_back_subtitle,
    R.string.vip_match_title to R.string.vip_match_subtitle,
    R.string.vip_redraw_title to R.string.vip_redraw_subtitle,
    R.string.vip_location_title to R.string.vip_location_subtitle,
    R.string.vip_exchange_pic_title to R.string.vip_exchange_pic_subtitle,
    R.string.vip_snapshot_title to R.string.vip_snapshot_subtitle,
    R.string.vip_score_title to R.string.vip_score_subtitle,
    R.string.vip_wink_title to R.string.vip_wink_subtitle,
)

/**
 * All children share one Box and are placed by alignment, so the background, the top-left column,
 * the bottom strip and the top-right button overlap instead of stacking.
 */
@Composable
fun VipCard(
    modifier: Modifier = Modifier,
    expireTime:Long?,
    onClick: (() -> Unit)? = null,
) {
    // Height follows width at 3.45 to 1; for example, a 345dp-wide card is 100dp tall. The click
    // handler sits on the outer Box, so the whole card forwards to onClick, and a null onClick
    // makes taps do nothing.
    Box(
        modifier = modifier.fillMaxWidth().aspectRatio(3.45f)
            .throttledClickable {
                onClick?.invoke()
            },
    ) {
        // The background is the first child, so it is drawn beneath everything that follows.
        Image(
            painter = painterResource(id = com.km.solrivo.R.drawable.common_vip_bj),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
        )
        Column(
            modifier = Modifier.align(Alignment.TopStart).padding(start = 12.dp, top = 15.dp)
        ) {
            // The badge is fixed at 95dp wide, and FillWidth lets its height follow the drawable's
            // own proportions.
            Image(
                painter = painterResource(id = com.km.solrivo.R.drawable.common_icon_vip),
                contentDescription = null,
                modifier = Modifier.width(95.dp),
                contentScale = ContentScale.FillWidth,
            )
            Spacer(modifier = Modifier.height(5.dp))
            if (expireTime != null) {
                // Keyed on expireTime, so the date is formatted again only when the timestamp
                // changes, not on every recomposition.
                val s = remember(expireTime) {
                    LocaleDateFormatCache
                        .getFormat(DatePatternStyle.DateOnly)
                        .format(expireTime)
                }
                // The formatted date is placed into the s_expires string, held to one line and
                // ellipsized if too long.
                Text(
                    text = stringResourceFormat(R.string.s_expires, s),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = Theme.colors.accent,
                        fontSize = 13.sp,
                    )
                )
            } else {
                Text(
                    text = stringResource(R.string.more_vip_privilege),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 13.sp,
                    )
                )
            }
        }

        // Modifier order matters here. The bottom padding lifts the strip 12dp, and the height
        // fixes it at 24dp. The horizontal 12dp insets the painted area from the card edges. The
        // background then paints a rounded gradient from 20% white to transparent. The final 8dp
        // insets the text inside that painted area.
        Box(
            modifier = Modifier.align(Alignment.BottomStart)
                .padding(bottom = 12.dp)
                .height(24.dp)
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .background(
                    Brush.horizontalGradient(
                        listOf(Color.White.copy(alpha = 0.2f), Color.Transparent)
                    ),
                    RoundedCornerShape(6.dp)
                )
                .padding(horizontal = 8.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Remembered inside this Box, so the index survives recomposition but starts again at
            // 0 whenever the card re-enters composition.
            var page by remember { mutableIntStateOf(0) }
            // Keyed on Unit, so only one loop runs while the card stays composed. Leaving
            // composition cancels the coroutine at delay, which is the only way the endless loop
            // ends.
            LaunchedEffect(Unit) {
                while (true) {
                    delay(5000)
                    // The modulo wraps the index: with 24 pairs, page runs 0 to 23, then (23 + 1)
                    // % 24 = 0.
                    page = (page + 1) % privilegeTexts.size   // 循环滚动
                }
            }

            // On each change the old line slides up and out while the new one slides up into
            // place, both fading. The lambda's index is the state being drawn, so the outgoing
            // line keeps its own pair during the transition.
            AnimatedContent(
                targetState = page,
                modifier = Modifier.fillMaxWidth(),
                transitionSpec = {
                    (slideIntoContainer(
                        towards = AnimatedContentTransitionScope.SlideDirection.Up
                    ) + fadeIn()) togetherWith (slideOutOfContainer(
                        towards = AnimatedContentTransitionScope.SlideDirection.Up
                    ) + fadeOut())
                }
            ) { index ->
                val text = privilegeTexts[index]
                // Title and subtitle are resolved separately, then joined through the s_s format
                // string on one ellipsized line.
                Text(
                    text = stringResourceFormat(
                        R.string.s_s,
                        stringResource(text.first),
                        stringResource(text.second)
                    ),
                    style = TextStyle(color = Color.White.copy(alpha = 0.8f), fontSize = 13.sp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // The button appears only in the null-expiry layout. It has no click handler of its own,
        // so tapping it triggers the card's onClick.
        if (expireTime==null) {
            Text(
                text = stringResource(R.string.open_vip_button),
                modifier = Modifier.padding(top = 18.dp, end = 15.dp)
                    .align(Alignment.TopEnd)
                    .background(Theme.colors.primary, RoundedCornerShape(50))
                    .padding(horizontal = 18.dp, vertical = 6.dp),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            )
        }
    }
}
