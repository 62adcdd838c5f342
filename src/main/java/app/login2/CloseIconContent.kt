/*
 * Shows a clear button for a text field. When the field's text is non-empty, it draws a square,
 * full-height tap target holding a faded black close image, and a tap runs the supplied callback.
 * When the text is empty, nothing is emitted.
 */
package app.login2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.km.login.R

internal class CloseIconContent(
    private val textValue: TextFieldValue,
    private val onClickClose: () -> Unit,
) {

    @Composable
    fun renderCloseIcon() {
        // The check reads the TextFieldValue passed to the constructor, so the icon reflects new
        // text only when a fresh instance is built with the updated value and rendered again.
        if (textValue.text.isNotEmpty()) {
            // remember keeps one interaction source across recompositions while the icon is shown;
            // when the text becomes empty this branch leaves composition and the source is
            // discarded.
            val interactionSource = remember { MutableInteractionSource() }
            // fillMaxHeight plus aspectRatio(1f) makes the tap area a square as tall as its
            // parent, e.g. a 48dp-high field gives a 48dp by 48dp target around the 17dp image.
            // indication = null means a press shows no ripple.
            Box(modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                ) {
                    invokeClose(onClickClose)
                }, contentAlignment = Alignment.Center) {
                // The black tint recolours the drawable and alpha 0.4 draws it at 40% opacity;
                // with a null contentDescription, accessibility services get no label.
                Image(
                    painterResource(id = R.drawable.comm_icon_close), contentDescription = null,
                    modifier = Modifier
                        .size(17.dp)
                        .alpha(0.4f), colorFilter = ColorFilter.tint(Color.Black)
                )
            }
        }
    }

    private fun invokeClose(onClickClose: () -> Unit) {
        onClickClose()
    }

}
