/*
 * Builds one Compose font family from two bundled fonts, used for medium and bold text.
 */
package app.media.ui

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.km.core.R

val dinFontFamily = FontFamily(
    Font(R.font.din_pro_medium, weight = FontWeight.Medium),
    Font(R.font.din_pro_bold, weight = FontWeight.Bold)
)
