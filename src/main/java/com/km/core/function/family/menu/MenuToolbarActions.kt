/*
 * Draws a toolbar row, 15dp apart, with two 26dp icon images and a pill-shaped button labelled
 * with the create-family string. Each element calls its own nullable callback through ?.invoke, so
 * a null callback leaves that element clickable but doing nothing. The icons show an unbounded
 * ripple when pressed, while the pill shows no press effect.
 */
package com.km.core.function.family.menu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R
import app.design.Theme
import app.navigation.stringResource

/**
 * Toolbar actions: two icon buttons and the "create family" button.
 */
class MenuToolbarActions(
    private val onBack: (() -> Unit)?,
    private val onSearch: (() -> Unit)?,
    private val onAdd: (() -> Unit)?,
) {

    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(end = 15.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Clicking this icon calls onBack.
            Image(
                painter = painterResource(R.drawable.nav_icon_sm_def),
                contentDescription = null,
                modifier = Modifier
                    .size(26.dp)
                    .clickable(interactionSource = null, indication = ripple(bounded = false)) { onBack?.invoke() },
            )
            // Clicking the search icon calls onSearch.
            Image(
                painter = painterResource(R.drawable.nav_icon_search_default),
                contentDescription = null,
                modifier = Modifier
                    .size(26.dp)
                    .clickable(interactionSource = null, indication = ripple(bounded = false)) { onSearch?.invoke() },
            )
            // RoundedCornerShape(50) uses a 50 percent corner radius, so the 27dp-high box gets
            // fully rounded ends. Padding comes after background and clickable, so the coloured
            // and clickable area includes the 11dp side padding.
            Box(
                modifier = Modifier
                    .height(27.dp)
                    .background(Theme.colors.primary, RoundedCornerShape(50))
                    // no press indication on this button
                    .clickable(interactionSource = null, indication = null) { onAdd?.invoke() }
                    .padding(horizontal = 11.dp),
                contentAlignment = Alignment.Center,
            ) {
                // White 13sp medium text sits on the theme's primary colour.
                Text(
                    text = stringResource(R.string.create_family),
                    style = TextStyle(color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Medium),
                )
            }
        }
    }
}
