package app.map

import androidx.compose.runtime.Composable
import app.design.Theme
import app.map3.MapMakeFriendState
import app.navigation.stringResource
import com.km.core.R
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.Text

class SearchBarPlaceholderDecorator(
    private val state: MapMakeFriendState
) {
    @Composable
    fun decorateInnerTextField(innerTextField: @Composable () -> Unit) {
        // The hint is drawn only while the query is empty, and before innerTextField, so the field draws
        // over it.
        if (state.friendListState.query.isEmpty()) {
            Text(
                text = stringResource(R.string.search),
                style = TextStyle(
                    color = Theme.colors.textPrimary.copy(alpha = 0.5f),
                    fontSize = 14.sp
                )
            )
        }
        // Called on every path; without it the editable field itself would not show.
        innerTextField()
    }
}
