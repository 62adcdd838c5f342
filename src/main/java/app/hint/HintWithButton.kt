package app.hint

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import app.media.ui.throttledClickable

/** The empty-page picture with [hint] under it, and one [PillButton] below ([button], [onClick]). */
@Composable
fun HintWithButton(modifier: Modifier = Modifier, @StringRes hint: Int, @StringRes button: Int, onClick: () -> Unit) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        EmptyHint.EmptyHint(hint = { Text(stringResource(hint)) })
        Spacer(Modifier.height(16.dp))
        PillButton(button, onClick = onClick)
    }
}

/** A round button in the primary colour with white text. */
@Composable
fun PillButton(
    @StringRes text: Int,
    contentPadding: PaddingValues = PaddingValues(horizontal = 24.dp, vertical = 8.dp),
    fontSize: TextUnit = 14.sp,
    onClick: () -> Unit,
) {
    Text(
        text = stringResource(text),
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(Theme.colors.primary)
            .throttledClickable(onClick = onClick)
            .padding(contentPadding),
        style = TextStyle(color = Color.White, fontSize = fontSize)
    )
}
