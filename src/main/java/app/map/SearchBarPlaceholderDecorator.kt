package app.map

import androidx.compose.runtime.Composable
import app.design.Theme
import app.map3.MapMakeFriendState
import app.navigation.stringResource
import com.km.core.R
import d4.d
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color
import w1.d0_2

class SearchBarPlaceholderDecorator(
    private val state: MapMakeFriendState
) {
    @Composable
    fun decorateInnerTextField(innerTextField: @Composable () -> Unit) {
        // The hint is drawn only while o() is empty, and before innerTextField, so the field draws
        // over it.
        if (state.friendListState.o().isEmpty()) {
            d0_2.a(
                text = stringResource(R.string.search),
                style = TextStyle(
                    color = Color.o(Theme.getColors().c(), 0.5f),
                    fontSize = 14.d
                )
            )
        }
        // Called on every path; without it the editable field itself would not show.
        innerTextField()
    }
}
