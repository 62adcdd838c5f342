package app.edit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The dark medium text style of a row or section title on the profile editing pages. */
@Composable
fun EditRowTitle(content: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalTextStyle provides TextStyle(
            color = Color(0xFF111520),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
        )
    ) {
        content()
    }
}

/**
 * One tappable row of a profile form: [title] at the start, and at the end [value] when there is
 * one, otherwise the grey [hint]. The ripple covers the whole row, its padding included.
 */
@Composable
fun EditItemRow(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    hint: @Composable () -> Unit,
    value: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = onClick,
            )
            .then(modifier)
            .padding(horizontal = 25.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        EditRowTitle(title)
        Spacer(Modifier.width(15.dp))
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterEnd,
        ) {
            CompositionLocalProvider(
                LocalTextStyle provides TextStyle(
                    color = if (value != null) Color(0xFF111520) else Color(0xFF858693),
                    fontSize = 14.sp,
                )
            ) {
                (value ?: hint)()
            }
        }
    }
}
