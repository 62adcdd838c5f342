/*
 * Supplies a lazy-list item that shows a 25dp LoadingDialog centred inside a box 132dp tall with
 * 8dp horizontal padding, used as a placeholder row while content loads.
 */
package app.moment.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dialog3.LoadingDialog

object PreviewRow {
    val rowLambda: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .height(132.dp)
                .padding(horizontal = 8.dp),
            contentAlignment = Alignment.Center,
        ) {
            LoadingDialog(
                modifier = Modifier.size(25.dp)
            )
        }
    }
}
