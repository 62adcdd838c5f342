/*
 * Renders one tab as a fixed 125x28dp box with centered text. The text is the string resource
 * whose id is type, and a click reports this tab's index to onClickTab. The text style comes from
 * the surrounding LocalTextStyle rather than from this class.
 */
package app.live.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * 单个Tab Item
 */
internal class TabItemContent(
    private val onClickTab: (Int) -> Unit,
    private val index: Int,
    private val type: Int,
) {
    @Composable
    operator fun invoke() {
        val modifier = Modifier
            .width(125.dp)
            .height(28.dp)
        Box(
            modifier = modifier.clickable { onClickTab(index) },
            contentAlignment = Alignment.Center,
        ) {
            // The type value is passed straight to stringResource, so it must be a valid string
            // resource id.
            Text(text = stringResource(type))
        }
    }
}
