/*
 * Renders a white rounded notice card for a LivingNoticeState, with a cover image, the notice
 * name, a fixed caption, a toggle switch labelled with a ticking countdown, and a close icon.
 * AnimatedNoticeContent is the public entry point. It animates whenever the notice value changes
 * and picks either the card or an empty box of the same height. NoticeContent keeps its own
 * countdown state, which is only displayed: reaching zero calls nothing. Taps on the switch pass
 * the notice to onWatchNowClick, and the close icon calls onContentClick.
 */
package app.liveroom3

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import app.media.ui.ToggleSwitch
import app.ui.widget.noRippleClickable
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.km.core.R
import kotlinx.coroutines.delay
import recommend.LivingNoticeState

/**
 * Glide's Compose API is experimental, so the opt-in is required for GlideImage here.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun NoticeContent(
    modifier: Modifier = Modifier,
    notice: LivingNoticeState,
    onContentClick: () -> Unit = {},
    onWatchNowClick: (LivingNoticeState) -> Unit = {}
) {
    // Each new notice gets fresh content inside AnimatedContent, so the countdown restarts at 11
    // per notice.
    var countdown by remember { mutableIntStateOf(11) }
    // The Unit key makes the loop start once when the card enters composition and stop when it
    // leaves.
    LaunchedEffect(Unit) {
        // The loop decrements before each delay, so 11 becomes 10 at once, reaches 0 after about
        // ten seconds, and then the loop exits with the value held at 0.
        while (countdown > 0) {
            countdown--
            delay(1000)
        }
    }
    // The 212 dp height matches the empty placeholder in AnimatedNoticeContent, so the two swap
    // without changing size.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(212.dp)
            .shadow(6.dp, RoundedCornerShape(20.dp))
            .background(Color.White, RoundedCornerShape(20.dp))
    ) {
        // The column fills the card, and its children stack from the top, centred horizontally.
        Column(
            modifier = Modifier
                .fillMaxSize()
                // consumes taps on the card
                .noRippleClickable {},
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Glide crops the cover into a 55 dp rounded square and cross-fades it in, showing one
            // drawable both while loading and on failure.
            GlideImage(
                model = notice.cover,
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 20.dp)
                    .size(55.dp)
                    .clip(RoundedCornerShape(6.dp)),
                contentScale = ContentScale.Crop,
                transition = CrossFade,
                failure = placeholder(R.drawable.login_ic_hp_nor),
                loading = placeholder(R.drawable.login_ic_hp_nor)
            )
            // The name uses the theme text colour at 60 percent alpha, so it reads lighter than
            // the caption below.
            Text(
                text = notice.name,
                modifier = Modifier.padding(top = 5.dp),
                color = Theme.colors.text.copy(alpha = 0.6f),
                fontSize = 13.sp
            )
            Text(
                text = stringResource(R.string.living_notice),
                modifier = Modifier.padding(top = 8.dp),
                color = Theme.colors.text,
                fontSize = 16.sp
            )
            // The content lambda is the switch label, checkedColor is passed as a lambda reading
            // the theme primary colour, and the trailing lambda handles the tap.
            ToggleSwitch(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .padding(horizontal = 48.dp)
                    .height(45.dp)
                    .fillMaxWidth(),
                content = {
                    Row(verticalAlignment = Alignment.Bottom) {
                        Text(
                            text = stringResource(R.string.watch_now),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                        // The label is formatted with the current countdown, so it recomposes
                        // every second until it shows 0.
                        Text(
                            text = stringResource(R.string.count_down_s, countdown),
                            modifier = Modifier.padding(bottom = 1.dp),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                },
                checkedColor = { Theme.colors.primary }
            ) {
                // The switch hands back the same notice the card was built from.
                onWatchNowClick.invoke(notice)
            }
        }
        // The icon is declared after the column, so it draws on top in the top-right corner and
        // takes its own taps; it is wired only to onContentClick.
        Image(
            painterResource(R.drawable.close_validate),
            contentDescription = null,
            modifier = Modifier
                .padding(10.dp)
                .size(22.dp)
                .align(Alignment.TopEnd)
                .noRippleClickable { onContentClick.invoke() }
        )
    }
}

/**
 * A null notice is allowed and renders as blank space, and the lambda parameter targetCount holds
 * whichever notice is being shown.
 */
@Composable
fun AnimatedNoticeContent(
    modifier: Modifier = Modifier,
    notice: LivingNoticeState?,
    onWatchNowClick: (LivingNoticeState) -> Unit = {},
    onContentClick: () -> Unit = {}
) {
    //值发生改变的时候会执行动画
    AnimatedContent(
        targetState = notice,
        transitionSpec = {
            (slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Down, tween(500)) + fadeIn(tween(500)))
                .togetherWith(
                    slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Up, tween(500)) + fadeOut(tween(500))
                )
        },
        modifier = modifier,
        label = ""
    ) { targetCount: LivingNoticeState? ->
        if (targetCount != null) {
            // A 15 dp horizontal inset keeps the card's shadow and corners off the screen edges.
            NoticeContent(
                modifier = Modifier.padding(horizontal = 15.dp),
                notice = targetCount,
                onContentClick = onContentClick,
                onWatchNowClick = onWatchNowClick
            )
        } else {
            // The blank box reserves the card's height, so content below does not jump while the
            // card slides in or out.
            Box(modifier = Modifier.fillMaxWidth().height(212.dp))
        }
    }
}
