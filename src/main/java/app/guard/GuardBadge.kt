/*
 * Draws a pill-shaped level badge with the level number beside an icon. Its background color and
 * icon come from ten bands of five levels each. GuardLevelBadge reads a GuardLevelState and
 * branches on its size for the layout. It calls levelColor and levelIconRes to turn the level into
 * a list index. Both helpers use the same when-ranges, so the color list and each icon list must
 * keep ten entries in band order. The optional onClick decides whether the badge can be clicked at
 * all.
 */
package app.guard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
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
import app.media.ui.AppFonts

/**
 * In both branches the modifier order matters. Clip comes before background so the fill is
 * rounded, and before clickable so the ripple stays inside the pill. Padding comes last, so the
 * padded area is part of the touch target.
 */
@Composable
fun GuardLevelBadge(
    modifier: Modifier = Modifier,
    state: GuardLevelState,
    onClick: (() -> Unit)? = null
) {
    // SMALL fixes the height at 15dp, matching its 15dp icon. LARGE has no fixed height, so it
    // grows from its 17dp icon plus 0.5dp of top and bottom padding.
    if (state.size == GuardSize.SMALL) {
        Row(
            modifier = modifier
                .height(15.dp)
                .clip(RoundedCornerShape(50))
                .background(color = levelColor(state.level))
                .then(
                    if (onClick == null) {
                        // A null onClick adds nothing, so the badge then has no click handling and
                        // no ripple.
                        Modifier
                    } else {
                        Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            onClick = { onClick() }
                        )
                    }
                )
                .padding(
                    start = 2.dp,
                    end = 5.dp
                ),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is decorative for accessibility, and the level number in the text carries
            // the meaning.
            Image(
                painter = painterResource(levelIconRes(state.level)),
                contentDescription = null,
                modifier = Modifier.size(15.dp)
            )
            // Color.Unspecified in the style makes the Text take its color from the surrounding
            // content color. A long level is cut to one line with an ellipsis.
            Text(
                text = state.level.toString(),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = smallTextStyle
            )
        }
    } else {
        Row(
            modifier = modifier
                .clip(RoundedCornerShape(50))
                .background(color = levelColor(state.level))
                .then(
                    if (onClick == null) {
                        Modifier
                    } else {
                        Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            onClick = { onClick() }
                        )
                    }
                )
                .padding(
                    start = 3.dp,
                    end = 6.5.dp,
                    top = 0.5.dp,
                    bottom = 0.5.dp
                ),
            horizontalArrangement = Arrangement.spacedBy(3.5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The large badge also uses the small icon set, only drawn bigger
            Image(
                painter = painterResource(levelIconRes(state.level)),
                contentDescription = null,
                modifier = Modifier.size(17.dp)
            )
            // The explicit 12.sp wins over the 11.sp in largeTextStyle, because Text parameters
            // take precedence over the style.
            Text(
                text = state.level.toString(),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = largeTextStyle
            )
        }
    }
}

/**
 * Index i is the color for levels 5i+1 through 5i+5, so ten entries cover levels 1 to 50.
 */
private val levelColors = listOf(
    Color(0xFFB8C7EC),
    Color(0xFFFFC9A9),
    Color(0xFFCE9DFF),
    Color(0xFF89D5FD),
    Color(0xFFFF96DC),
    Color(0xFFE597FF),
    Color(0xFFFFC182),
    Color(0xFFFFB861),
    Color(0xFFFF8B8B),
    Color(0xFFD63BFF)
)

// Levels outside 1..50 fall back to the first band
@Composable
fun levelColor(level: Int): Color {
    // For levels 1 to 50 the index is (level - 1) / 5. For example, level 23 falls in 21..25 and
    // gets index 4.
    return when (level) {
        in 1..5 -> levelColors[0]
        in 6..10 -> levelColors[1]
        in 11..15 -> levelColors[2]
        in 16..20 -> levelColors[3]
        in 21..25 -> levelColors[4]
        in 26..30 -> levelColors[5]
        in 31..35 -> levelColors[6]
        in 36..40 -> levelColors[7]
        in 41..45 -> levelColors[8]
        in 46..50 -> levelColors[9]
        else -> levelColors[0]
    }
}

/**
 * Kept in the same band order as levelColors. levelIconRes reads this list when size is SMALL, its
 * default.
 */
private val smallBadgeIcons = listOf(
    R.drawable.badge_icon_guard1_5_small,
    R.drawable.badge_icon_guard6_10_small,
    R.drawable.badge_icon_guard11_15_small,
    R.drawable.badge_icon_guard16_20_small,
    R.drawable.badge_icon_guard21_25_small,
    R.drawable.badge_icon_guard26_30_small,
    R.drawable.badge_icon_guard31_35_small,
    R.drawable.badge_icon_guard36_40_small,
    R.drawable.badge_icon_guard41_45_small,
    R.drawable.badge_icon_guard46_50_small
)

/**
 * Parallel to smallBadgeIcons in the same order. levelIconRes reads it only when called with
 * GuardSize.LARGE.
 */
private val largeBadgeIcons = listOf(
    R.drawable.badge_icon_guard1_5_big,
    R.drawable.badge_icon_guard6_10_big,
    R.drawable.badge_icon_guard11_15_big,
    R.drawable.badge_icon_guard16_20_big,
    R.drawable.badge_icon_guard21_25_big,
    R.drawable.badge_icon_guard26_30_big,
    R.drawable.badge_icon_guard31_35_big,
    R.drawable.badge_icon_guard36_40_big,
    R.drawable.badge_icon_guard41_45_big,
    R.drawable.badge_icon_guard46_50_big
)

// Levels outside 1..50 fall back to the first band
@Composable
fun levelIconRes(level: Int, size: GuardSize = GuardSize.SMALL): Int {
    val icons = if (size == GuardSize.SMALL) smallBadgeIcons else largeBadgeIcons
    // Uses the same bands as levelColor, so a level gets its icon and its color from the same
    // index. For example, level 48 gets index 9 of both.
    return when (level) {
        in 1..5 -> icons[0]
        in 6..10 -> icons[1]
        in 11..15 -> icons[2]
        in 16..20 -> icons[3]
        in 21..25 -> icons[4]
        in 26..30 -> icons[5]
        in 31..35 -> icons[6]
        in 36..40 -> icons[7]
        in 41..45 -> icons[8]
        in 46..50 -> icons[9]
        else -> icons[0]
    }
}

/**
 * Used only by the SMALL branch, which passes no separate fontSize, so 12sp applies as written.
 * The font family comes from AppFonts.
 */
private val smallTextStyle = TextStyle(
    color = Color.Unspecified,
    fontSize = 12.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = AppFonts.dinFontFamily
)

/**
 * Used only by the LARGE branch. It sets no font family, so the text uses the default family.
 */
private val largeTextStyle = TextStyle(
    color = Color.Unspecified,
    fontSize = 11.sp,
    fontWeight = FontWeight.Bold
)
