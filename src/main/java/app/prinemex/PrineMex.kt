/*
 * Draws a pill-shaped badge that shows an anchor level as an icon followed by the number. PrineMex
 * reads an AnchorLevelState and picks one of two layouts by its size. Each layout asks anchorColor
 * for the background and anchorIcon for the drawable, and both functions key on the same bands of
 * five levels from 1 to 50. Any level outside 1..50, including the default 0, gets the first
 * band's color and icon. An optional onClick makes the whole pill clickable with a ripple; without
 * it the badge only displays.
 */
package app.prinemex

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R

/**
 * The caller's modifier comes first in the chain, so any size or offset it sets applies to the
 * outside of the pill, before clipping and padding.
 */
@Composable
fun PrineMex(
    modifier: Modifier = Modifier,
    state: AnchorLevelState,
    onClick: (() -> Unit)? = null
) {
    // SMALL gets a 14dp icon, tighter padding and 9sp text; any other size falls to the LARGE
    // layout below.
    if (state.size == AnchorSize.SMALL) {
        Row(
            modifier = modifier
                .clip(RoundedCornerShape(percent = 50))
                .background(color = anchorColor(state.level))
                .then(
                    when (onClick) {
                        // A null onClick adds an empty Modifier, so the pill gets no click
                        // handling and no ripple. Because clip comes before clickable, the ripple
                        // stays inside the rounded shape. Because padding comes after it, the
                        // padded area also takes clicks.
                        null -> Modifier
                        else -> Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            onClick = { onClick() }
                        )
                    }
                )
                .padding(start = 3.dp, end = 5.5.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // anchorIcon is called without a size here, so it uses its SMALL default and returns
            // the small drawable set.
            Image(
                modifier = Modifier
                    .size(size = 14.dp),
                painter = painterResource(id = anchorIcon(state.level)),
                contentDescription = null
            )
            // The full level number is printed; a value too wide for one line is cut with an
            // ellipsis rather than wrapping.
            Text(
                modifier = Modifier,
                text = "${state.level}",
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = Color.White,
                    fontWeight = FontWeight.W600,
                    fontSize = 9.sp
                )
            )
        }
    } else {
        // The same modifier chain as the SMALL layout, with a wider end padding, a slight vertical
        // padding and more space between the icon and the text.
        Row(
            modifier = modifier
                .clip(RoundedCornerShape(percent = 50))
                .background(color = anchorColor(state.level))
                .then(
                    when (onClick) {
                        null -> Modifier
                        else -> Modifier.clickable(
                            interactionSource = remember {
                                MutableInteractionSource()
                            },
                            indication = ripple(),
                            onClick = { onClick() }
                        )
                    }
                )
                .padding(start = 3.dp, end = 6.5.dp, bottom = 0.5.dp, top = 0.5.dp ),
            horizontalArrangement = Arrangement.spacedBy(3.5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The size is passed on, so LARGE picks the big drawable set at 17dp.
            Image(
                modifier = Modifier
                    .size(size = 17.dp),
                painter = painterResource(id = anchorIcon(state.level, state.size)),
                contentDescription = null
            )
            Text(
                modifier = Modifier,
                text = "${state.level}",
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = Color.White,
                    fontWeight = FontWeight.W600,
                    fontSize = 11.sp
                )
            )
        }
    }
}

/**
 * Maps a level to the pill color by bands of five. For example, level 23 falls in 21..25 and gets
 * the fifth color. Levels 0, negatives and anything above 50 share the 1..5 color.
 */
fun anchorColor(level: Int): Color {
    return when {
        (level in 1..5) -> Color(0xFFFFC9A9)
        (level in 6..10) -> Color(0xFFB8C7EC)
        (level in 11..15) -> Color(0xFF7EF08A)
        (level in 16..20) -> Color(0xFF89D5FD)
        (level in 21..25) -> Color(0xFFFFBD90)
        (level in 26..30) -> Color(0xFFF5C47F)
        (level in 31..35) -> Color(0xFFD2AAFA)
        (level in 36..40) -> Color(0xFFFFA2E0)
        (level in 41..45) -> Color(0xFFFFA2A2)
        (level in 46..50) -> Color(0xFFDE8AFF)
        else -> Color(0xFFFFC9A9)
    }
}

/**
 * Returns a drawable resource id for the level's band, taken from the small or big list. The size
 * defaults to SMALL.
 */
fun anchorIcon(level: Int, size: AnchorSize = AnchorSize.SMALL): Int {
    val smallIcons = listOf(
        R.drawable.badge_icon_anchor1_5_small,
        R.drawable.badge_icon_anchor6_10_small,
        R.drawable.badge_icon_anchor11_15_small,
        R.drawable.badge_icon_anchor16_20_small,
        R.drawable.badge_icon_anchor21_25_small,
        R.drawable.badge_icon_anchor26_30_small,
        R.drawable.badge_icon_anchor31_35_small,
        R.drawable.badge_icon_anchor36_40_small,
        R.drawable.badge_icon_anchor41_45_small,
        R.drawable.badge_icon_anchor46_50_small,
    )

    val bigIcons = listOf(
        R.drawable.badge_icon_anchor1_5_big,
        R.drawable.badge_icon_anchor6_10_big,
        R.drawable.badge_icon_anchor11_15_big,
        R.drawable.badge_icon_anchor16_20_big,
        R.drawable.badge_icon_anchor21_25_big,
        R.drawable.badge_icon_anchor26_30_big,
        R.drawable.badge_icon_anchor31_35_big,
        R.drawable.badge_icon_anchor36_40_big,
        R.drawable.badge_icon_anchor41_45_big,
        R.drawable.badge_icon_anchor46_50_big,
    )

    // Any size other than SMALL takes the big icons. The two lists are rebuilt on every call.
    val icons = if (size == AnchorSize.SMALL) smallIcons else bigIcons

    // The bands match anchorColor, so the icon and the background always agree. For example, level
    // 47 lands in 46..50 and returns icons[9]. Out-of-range levels return icons[0], so indexing
    // never goes past the ten entries.
    return when {
        (level in 1..5) -> icons[0]
        (level in 6..10) -> icons[1]
        (level in 11..15) -> icons[2]
        (level in 16..20) -> icons[3]
        (level in 21..25) -> icons[4]
        (level in 26..30) -> icons[5]
        (level in 31..35) -> icons[6]
        (level in 36..40) -> icons[7]
        (level in 41..45) -> icons[8]
        (level in 46..50) -> icons[9]
        else -> icons[0]
    }
}
