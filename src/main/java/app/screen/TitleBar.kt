/*
 * Sets LocalTextStyle to a bold, 25sp, dark style around the title content, so Material3 text
 * inside it uses that style unless given its own.
 */
package app.screen

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun TitleBar(title: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalTextStyle provides titleTextStyle
    ) {
        title()
    }
}

/**
 * Built once at file level and shared by every TitleBar call.
 */
private val titleTextStyle = TextStyle(
    color = Color(0xFF111520),
    fontSize = 25.sp,
    fontWeight = FontWeight.Bold
)
