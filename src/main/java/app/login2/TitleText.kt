/*
 * Composable function value that draws the given title as bold 18 sp text with 5 dp end padding.
 */
package app.login2

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text

class TitleText(private val title: String) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        // The 5 dp end padding counts toward the text's own size, so any sibling laid out after it
        // starts 5 dp further on.
        Text(
            text = title,
            modifier = Modifier.padding(end = 5.dp),
            style = TextStyle(
                color = Color(0xFF111520),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }
}
