/*
 * Renders one rounded, clickable button whose style and label both follow a single FocusState
 * value. Item derives the text color, the outline-or-fill modifier and the label string from the
 * same focusType, so Focus and EachFocus show dark text on an outline while None and BeFocused
 * show white text on a red fill. A click passes the current focusType back unchanged, and the
 * caller must supply a new value to change the button.
 */
package app.focus

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.solrivo.R
import app.focus.ProfileEditState.FocusState

/**
 * Pill-shaped button showing the focus state; a click reports [focusType] to [onClick].
 */
object FocusTypeSelector {
    
    @Composable
    fun Item(
        modifier: Modifier = Modifier,
        onClick: (FocusState) -> Unit,
        focusType: FocusState
    ) {
        // remember keeps one interaction source across recompositions, so the ripple keeps
        // tracking presses on the same button.
        val interactionSource = remember { MutableInteractionSource() }
        
        val backgroundColor = Color(0xFFF02436)

        // This split matches the border-or-background choice below, so the text always contrasts
        // with its pill.
        val textColor = when (focusType) {
            FocusState.Focus, FocusState.EachFocus -> Color(0xFF111520)
            else -> Color.White
        }

        val borderColor = Color(0xFF111520)

        // clip comes before background and clickable, so both the red fill and the ripple are cut
        // to the rounded shape; RoundedCornerShape(50) means 50 percent, so at 32 dp height the
        // ends are fully round.
        Row(
            modifier = modifier
                .height(32.dp)
                .clip(RoundedCornerShape(50))
                .then(
                    // Focused states get an outline, the others a filled background
                    when (focusType) {
                        FocusState.Focus, FocusState.EachFocus -> Modifier.border(
                            width = 0.5.dp,
                            color = borderColor,
                            shape = RoundedCornerShape(50)
                        )
                        else -> Modifier.background(backgroundColor)
                    }
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(),
                    onClick = { onClick(focusType) }
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This spacer and the one after the label pad the text by 16.5 dp on each side, so the
            // pill's width follows the label's length.
            Spacer(Modifier.width(16.5.dp))
            Text(
                text = stringResource(
                    when (focusType) {
                        // This when has no else branch, so adding a FocusState value stops
                        // compilation here until it gets a label.
                        FocusState.Focus -> R.string.already_focus
                        FocusState.None -> R.string.focus
                        FocusState.BeFocused -> R.string.focus_back
                        FocusState.EachFocus -> R.string.each_focus
                    }
                ),
                style = TextStyle(
                    color = textColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.W500
                )
            )
            Spacer(Modifier.width(16.5.dp))
        }
    }
}
