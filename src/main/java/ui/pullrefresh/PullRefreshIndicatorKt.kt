package ui.pullrefresh

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.unit.dp
import app.dialog3.LoadingDialog
import y1.e_2

@Composable
fun PullRefreshIndicator(
    modifier: Modifier = Modifier,
    pullToRefreshState: e_2,
    refreshing: Boolean = true,
) {
    // The indicator area grows with the pull distance, 40dp per full pull
    val offset by animateDpAsState((pullToRefreshState.a() * 40).dp, label = "")
    // Clipping keeps the 20dp loader from drawing past the box while its height is still under
    // 20dp, e.g. a() of 0.25 gives 10dp.
    val indicatorModifier = modifier.fillMaxWidth().height(offset).clipToBounds()
    Box(
        indicatorModifier,
        Alignment.TopCenter
    ) {
        // The loader shows while refreshing, or whenever c() is true even when refreshing is
        // false.
        val show =
            refreshing || pullToRefreshState.c()
        LoadingDialog(modifier = Modifier.size(20.dp), show = show)
    }
}
