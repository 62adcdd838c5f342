/*
 * Draws a 24dp-high pill-shaped button filled with the theme's primary colour. It centres
 * caller-supplied content, or a white localized label by default, and runs the caller's click
 * handler with no pressed-state indication.
 */
package app.settings.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import com.km.core.R
import androidx.compose.ui.graphics.Color

/**
 * Default content is the R.string.setting text in 12sp white with 14dp horizontal padding, which
 * sets the button's width when no content is passed.
 */
private val defaultContent: @Composable () -> Unit = {
    val title = stringResource(R.string.setting)
    Text(
        text = title,
        modifier = Modifier.padding(horizontal = 14.dp),
        style = TextStyle(
            color = Color.White,
            fontSize = 12.sp
        )
    )
}

@Composable
fun SettingsButton(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = defaultContent,
    onClick: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on onClick, so the wrapper lambda is rebuilt only when a different handler instance
    // arrives.
    val rememberedOnClick = remember(onClick) { { onClick() } }
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(Theme.colors.primary)
            .height(24.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = rememberedOnClick
            ),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}
