/*
 * Decoration for a single-line field: a 55 dp high rounded row holding optional leading content,
 * the typed text with an optional placeholder, and optional trailing content. Whether the
 * placeholder shows is decided from the TextFieldValue passed in, which the scaffold sets to the
 * value the field displays.
 */
package app.login2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.text.input.TextFieldValue

class TextFieldContent(
    private val leadingContent: (@Composable () -> Unit)?,
    private val trailingContent: (@Composable () -> Unit)?,
    private val placeholder: String?,
    private val textFieldValue: TextFieldValue
) {
    @Composable
    fun decorate(innerTextField: @Composable () -> Unit) {
        Row(
            modifier = Modifier
                .height(55.dp)
                .background(Color(0xFFF0F2F5), RoundedCornerShape(18.dp))
                .padding(start = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Read into a local so the null check and the Text call share one smart-cast value.
            val placeholderText = placeholder
            leadingContent?.invoke()
            // Weight with fill false lets the text area take at most the space left after the
            // leading and trailing content, so the trailing content is not pushed out of the row.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false),
                contentAlignment = Alignment.CenterStart
            ) {
                // The placeholder is only shown while nothing has been typed.
                if (placeholderText != null && this@TextFieldContent.textFieldValue.text.isEmpty()) {
                    Text(
                        text = placeholderText,
                        style = LoginScreen.getPlaceholderStyle()
                    )
                }
                // Drawn after the placeholder, so the editable text sits above it in the same
                // CenterStart box.
                innerTextField()
            }
            trailingContent?.invoke()
        }
    }
}
