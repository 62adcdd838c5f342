/*
 * Wraps a text field in the search bar's look: a full-width, 36dp high, rounded grey box holding a
 * placeholder, a clear icon and the field itself. It reads state.query and state.isFocused to show
 * or move the placeholder and to decide whether the clear icon exists. Its only write back to the
 * state is clearing the query through ClearSearchAction.
 */
package com.km.core.function.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import app.design.Theme
import app.modifier.extend
import com.km.core.R
import com.km.core.function.map.MapComposables.LocationSearchState

internal class SearchTextFieldDecorator(
    private val state: LocationSearchState,
) {

    @Composable
    fun decorate(innerTextField: @Composable () -> Unit) {
        // Children of the box are drawn in order, so the inner text field comes last and sits
        // above the placeholder and the clear icon.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp)
                .background(Color(0xFFF0F2F5), RoundedCornerShape(8.dp))
                .padding(horizontal = 10.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // The placeholder stays in layout but is hidden once text is entered
            Row(
                modifier = Modifier
                    .alpha(if (state.query.isEmpty()) 1f else 0f)
                    .extend()
                    .align(if (state.isFocused) Alignment.CenterStart else Alignment.Center),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With the field focused, this icon and hint sit at the start of the box;
                // unfocused, they are centered.
                Image(
                    painter = painterResource(id = R.drawable.icon_search_def),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                Spacer(modifier = Modifier.size(4.dp))
                Text(
                    text = stringResource(R.string.search_place),
                    style = TextStyle(color = Theme.colors.textSecondary, fontSize = 14.sp)
                )
            }
            // The clear icon is only composed while the query has text, so an empty field shows no
            // clear control.
            if (state.query.isNotEmpty()) {
                // Remembered on state so the icon keeps one click handler across recompositions;
                // tapping it passes an empty string to updateSearch.
                val clearAction = remember(state) { ClearSearchAction(state) }
                Image(
                    painter = painterResource(id = R.drawable.icon_close),
                    contentDescription = null,
                    modifier = Modifier
                        .size(15.dp)
                        .align(Alignment.CenterEnd)
                        .clickable(interactionSource = null, indication = null, onClick = clearAction)
                )
            }
            // The 30dp end padding keeps the field's content back from the end of the box, where
            // the 15dp clear icon is aligned.
            Box(modifier = Modifier.padding(end = 30.dp)) {
                innerTextField()
            }
        }
    }
}
