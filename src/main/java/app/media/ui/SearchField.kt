/*
 * Renders a single-line search input: a BasicTextField whose decoration draws a grey rounded 36dp
 * bar with a search icon, then the hint stacked under the editable text. The caller holds the text
 * state, supplying value and receiving each edit through onValueChange.
 */
package app.media.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R

/**
 * A null keyboardActions falls back to KeyboardActions.Default, which supplies no callback for the
 * Search key.
 */
@Composable
fun SearchField(
    modifier: Modifier = Modifier,
    hint: String,
    value: String,
    keyboardActions: KeyboardActions? = null,
    onValueChange: (String) -> Unit
) {
    // modifier applies to the field itself; the decoration Row always fills the width and fixes
    // its own 36dp height.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = TextStyle(
            color = Color(0xFF111520),
            fontSize = 14.sp
        ),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = keyboardActions ?: KeyboardActions.Default,
        maxLines = 1,
        decorationBox = { innerBox ->
            Row (
                modifier = Modifier
                    .fillMaxWidth()
                    .height(36.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFFF0F2F5))
                    .padding(start = 12.dp,end = 21.dp),
                verticalAlignment = Alignment.CenterVertically
            ){
                // Icon width plus padding puts the text 37dp from the bar's left edge (12 start +
                // 5 end padding + 20 icon).
                Image(
                    modifier = Modifier
                        .padding(end = 5.dp)
                        .size(20.dp),
                    painter = painterResource(R.drawable.icon_search_def),
                    contentDescription = null,
                )
                // Hint and innerBox share this Box, so the hint sits where typed text and the
                // cursor appear.
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.CenterStart
                ){
                    // Hint is shown only while the field is empty
                    if(value.isEmpty()){
                        // Same 14sp size as the input, only a lighter grey.
                        Text(
                            text = hint,
                            style = TextStyle(
                                color = Color(0xFF999999),
                                fontSize = 14.sp
                            )
                        )
                    }
                    // Must be invoked exactly once; drawn after the hint so it sits on top.
                    innerBox()
                }
            }
        }
    )
}
