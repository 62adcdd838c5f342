/*
 * Holds one composable item body that shows LoadingDialog centred in a fixed box, for use as a
 * lazy-list placeholder.
 */
package app.flash

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dialog3.LoadingDialog

/** 列表加载中的占位项 */
object PreviewContent {
    /**
     * The LazyItemScope receiver lets this be passed directly as an item's content, and the
     * padding sits inside the 132dp size.
     */
    val previewContent: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.size(132.dp).padding(horizontal = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            LoadingDialog(modifier = Modifier.size(25.dp))
        }
    }
}
