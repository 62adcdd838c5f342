/*
 * Holds one composable lambda that renders the say_hi string as medium-weight 16sp text in the
 * theme's primary text color.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.runtime.Composable
import com.km.solrivo.R
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import app.design.Theme
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight

object FansContent {
    /**
     * As a val, the same lambda instance is returned on every read.
     */
    val content: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.say_hi),
            color = Theme.colors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
