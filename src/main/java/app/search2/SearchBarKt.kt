/*
 * Builds clickable header rows for a search screen out of caller-supplied composable slots.
 * SearchBar and TitleBar each wrap a padded Row that runs onClick with a ripple over the whole
 * row. SearchBar puts a title on the left and a SearchField on the right. TitleBar puts the title
 * in a stretching box followed by an arrow. Text styles reach the slots through
 * CompositionLocalProvider, and the private style functions read AppTheme colors, so they can only
 * be called during composition.
 */
package app.search2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.LocalTextStyle
import androidx.compose.material3.LocalTextStyle as Material3LocalTextStyle
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.km.core.R
import theme.AppTheme

@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    suffixHint: @Composable () -> Unit,
    suffix: (@Composable () -> Unit)? = null,
    onClick: () -> Unit
) {
    // remember keeps one interaction source across recompositions; creating a new one each time
    // would lose the ripple's press state mid-gesture.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = ripple(),
            onClick = onClick
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(25.dp))
        TitleText { title() }
        // The weighted spacer takes whatever width the fixed spacers, title and field leave over,
        // which pushes SearchField against the trailing 20dp gap.
        Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
        // Capping at 155dp matches the field's own minimum: 135dp text box plus 3dp margin plus
        // 17dp arrow is 155dp.
        SearchField(
            modifier = Modifier.widthIn(max = 155.dp),
            hint = suffixHint,
            suffix = suffix
        )
        Spacer(modifier = Modifier.width(20.dp))
    }
}

@Composable
fun TitleBar(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    onClick: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = ripple(),
            onClick = onClick
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(25.dp))
        // The weighted Box confines the title to the leftover width, so a long title cannot push
        // the arrow out of the row.
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            TitleText { title() }
        }
        Spacer(modifier = Modifier.width(3.dp))
        Image(
            painter = painterResource(id = R.drawable.comm_icon_arrow),
            contentDescription = null,
            modifier = Modifier.size(17.dp, 18.dp)
        )
        Spacer(modifier = Modifier.width(20.dp))
    }
}

@Composable
fun SearchField(
    modifier: Modifier = Modifier,
    hint: @Composable () -> Unit,
    suffix: (@Composable () -> Unit)? = null,
) {
    ConstraintLayout(modifier = modifier) {
        // Only the arrow needs a named reference, because the text box links to its start; the
        // text box uses an unnamed createRef() since nothing links to it.
        val (arrow) = createRefs()
        // Text sits to the left of the arrow, vertically centered in the parent
        Box(
            modifier = Modifier
                .widthIn(min = 135.dp)
                .constrainAs(createRef()) {
                    top.linkTo(parent.top)
                    // The text ends 3dp before the arrow, and CenterEnd keeps shorter content
                    // flush against that edge.
                    end.linkTo(arrow.start, margin = 3.dp)
                    bottom.linkTo(parent.bottom)
                },
            contentAlignment = Alignment.CenterEnd
        ) {
            // A non-null suffix replaces the hint entirely and is drawn in primary colour at
            // medium weight; otherwise the hint is drawn in the hint colour at normal weight.
            if (suffix == null) {
                CompositionLocalProvider(
                    LocalTextStyle provides placeholderTextStyle(),
                    Material3LocalTextStyle provides placeholderTextStyle()
                ) {
                    hint()
                }
            } else {
                CompositionLocalProvider(
                    LocalTextStyle provides suffixTextStyle(),
                    Material3LocalTextStyle provides suffixTextStyle()
                ) {
                    suffix()
                }
            }
        }
        Image(
            painter = painterResource(id = R.drawable.comm_icon_arrow),
            contentDescription = null,
            modifier = Modifier
                .size(17.dp, 18.dp)
                .constrainAs(arrow) {
                    top.linkTo(parent.top)
                    // Pinning the arrow to the parent's end anchors the whole field on the right,
                    // and the text box is placed relative to the arrow.
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
        )
    }
}

/**
 * TitleText adds no layout of its own, so the caller's Row or Box decides where the title sits.
 */
@Composable
fun TitleText(title: @Composable () -> Unit) {
    // Material and Material 3 Text each read their own LocalTextStyle, so any Text inside title()
    // picks up this style unless it sets its own.
    CompositionLocalProvider(
        LocalTextStyle provides titleTextStyle(),
        Material3LocalTextStyle provides titleTextStyle()
    ) {
        title()
    }
}

/**
 * All three styles use 15sp; the suffix and title styles currently hold the same values.
 */
@Composable
private fun placeholderTextStyle(): TextStyle {
    return TextStyle(
        color = AppTheme.colors.hintText,
        fontSize = 15.sp,
    )
}

@Composable
private fun suffixTextStyle(): TextStyle {
    return TextStyle(
        color = AppTheme.colors.primaryText,
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
    )
}

@Composable
private fun titleTextStyle(): TextStyle {
    return TextStyle(
        color = AppTheme.colors.primaryText,
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
    )
}
