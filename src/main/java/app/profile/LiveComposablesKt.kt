/*
 * Builds small Compose pieces for a profile screen: pill-shaped containers, a red "LIVE" tag, a
 * timed pager, a relation badge and a selectable avatar. The two pill containers set a default
 * text style through LocalTextStyle, so plain Text placed inside takes their colour and size. The
 * pager and the pills share the same 18dp height, so paged content fits the strip. The selectable
 * avatar shows the live tag only while it is selected.
 */
package app.profile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.km.tim.R
import theme.AppTheme
import app.media.ui.SvgaImage
import app.userhead.UserHead
import app.userhead.UserHeadState
import kotlinx.coroutines.delay
import app.evaluation.ProfileApi

/**
 * Fixed 18dp pill with an 8%-alpha background. It matches paddedContentPanel except for its two
 * colours.
 */
@Composable
internal fun contentContainer(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier
            .height(18.dp)
            .background(Color(0xFF2693FF).copy(alpha = 0.08f), RoundedCornerShape(8.dp))
            .padding(horizontal = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Text calls inside content that pass no style inherit this 12sp colour. A caller that
        // passes its own TextStyle replaces it.
        CompositionLocalProvider(LocalTextStyle provides TextStyle(color = Color(0xFF3A86D1), fontSize = 12.sp)) {
            content()
        }
    }
}

/**
 * Icon, 4dp gap, then label, vertically centred. The only caller is filterChipContent, which draws
 * it while its avatar is selected.
 */
@Composable
private fun drawLiveLabel(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .background(Color(0xFFF02436), RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SvgaImage(
            modifier = Modifier.size(12.dp),
            assetName = "friend_search_list_live_white.svga",
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = "LIVE",
            style = TextStyle(color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.SemiBold),
        )
    }
}

// Cycles through [contents] one at a time, sliding each page in from below.
@Composable
fun autoPager(
    contents: List<@Composable () -> Unit>,
    animDurationMillis: Int = 500,
    intervalMillis: Int = 3000,
) {
    // Remembered, so the page index survives recomposition. It always indexes into contents.
    var currentPage by remember { mutableIntStateOf(0) }
    // Keyed on Unit, so the loop starts once when autoPager enters composition and is cancelled
    // when it leaves. delay suspends rather than blocking the UI thread.
    LaunchedEffect(Unit) {
        while (true) {
            delay(intervalMillis.toLong())
            // Guards the modulo: with an empty list, contents.size would be 0 and % would throw
            // ArithmeticException.
            if (contents.isNotEmpty()) {
                // Wraps around. With three pages and the default 3000ms interval, the index goes
                // 0, 1, 2, 0, advancing every three seconds.
                currentPage = (currentPage + 1) % contents.size
            }
        }
    }
    // clipToBounds hides the parts of pages sliding outside the 18dp strip, so only the window
    // shows.
    Box(
        modifier = Modifier.height(18.dp).clipToBounds(),
        contentAlignment = Alignment.CenterStart,
    ) {
        // Every page stays in an AnimatedVisibility and only the current one is visible. During a
        // switch, the outgoing and incoming pages animate together for animDurationMillis.
        contents.forEachIndexed { index, content ->
            AnimatedVisibility(
                visible = currentPage == index,
                enter = slideInVertically(tween(animDurationMillis)) { it },
                exit = slideOutVertically(tween(animDurationMillis)) { -it },
            ) {
                content()
            }
        }
    }
}

/**
 * Same 18dp pill as contentContainer, but its background and text share one colour, the background
 * at 8% alpha.
 */
@Composable
internal fun paddedContentPanel(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier
            .height(18.dp)
            .background(Color(0xFFF02436).copy(alpha = 0.08f), RoundedCornerShape(8.dp))
            .padding(horizontal = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        CompositionLocalProvider(LocalTextStyle provides TextStyle(color = Color(0xFFF02436), fontSize = 12.sp)) {
            content()
        }
    }
}

/**
 * user.type picks both the background and the icon. Types 2 and 3 share a background but use
 * different drawables. Any other type gets a transparent background and no icon, leaving only the
 * level text.
 */
@Composable
internal fun statusBadge(
    user: ProfileApi.RelationNetBean,
) {
    Row {
        Row(
            modifier = Modifier
                .background(
                    when (user.type) {
                        1 -> Color(0xFF5959FF)
                        2 -> Color(0xFFFF6699)
                        3 -> Color(0xFFFF6699)
                        else -> Color.Transparent
                    },
                    RoundedCornerShape(30.dp),
                )
                .padding(horizontal = 4.dp)
                .height(18.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The range check means the else -> 0 branch below is never reached, so
            // painterResource only receives one of the three drawables.
            if (user.type in 1..3) Image(
                painter = painterResource(
                    id = when (user.type) {
                        1 -> R.drawable.bro
                        2 -> R.drawable.sis
                        3 -> R.drawable.cp
                        else -> 0
                    },
                ),
                contentDescription = null,
                modifier = Modifier.size(15.dp),
            )
            // Shown for every type, including those without an icon.
            Text(
                text = user.level.toString(),
                style = TextStyle(color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold),
            )
        }
    }
}

/**
 * Avatar that fills its ConstraintLayout and calls onClick when tapped. Selection adds a 2dp
 * circular border in the theme primary colour and the live tag.
 */
@Composable
internal fun filterChipContent(
    modifier: Modifier = Modifier,
    selected: Boolean,
    avatar: UserHeadState,
    onClick: () -> Unit,
) {
    ConstraintLayout(modifier = modifier) {
        val (avatarRef, liveRef) = createRefs()
        UserHead(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    onClick = { onClick() },
                )
                .fillMaxSize()
                .border(2.dp, if (selected) AppTheme.colors.primary else Color.Transparent, CircleShape)
                .constrainAs(avatarRef) {
                    // Pins the avatar to the parent's top-start, giving the live tag a fixed
                    // anchor.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
            state = avatar,
        )
        if (selected) {
            // The live label hangs 10dp below the avatar, centred on it.
            drawLiveLabel(
                Modifier.constrainAs(liveRef) {
                    bottom.linkTo(avatarRef.bottom, margin = (-10).dp)
                    centerHorizontallyTo(avatarRef)
                },
            )
        }
    }
}
