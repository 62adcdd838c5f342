package ui.pullrefresh

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.unit.dp
import app.dialog3.LoadingDialog

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PullRefreshIndicator(
    modifier: Modifier = Modifier,
    pullToRefreshState: PullToRefreshState,
    refreshing: Boolean = true,
) {
    // The indicator area grows with the pull distance, 40dp per full pull
    val offset by animateDpAsState((pullToRefreshState.distanceFraction * 40).dp, label = "")
    // Clipping keeps the 20dp loader from drawing past the box while its height is still under
    // 20dp, e.g. a distanceFraction of 0.25 gives 10dp.
    val indicatorModifier = modifier.fillMaxWidth().height(offset).clipToBounds()
    Box(
        indicatorModifier,
        Alignment.TopCenter
    ) {
        // The loader shows while refreshing, or whenever isAnimating is true even when refreshing
        // is false.
        val show =
            refreshing || pullToRefreshState.isAnimating
        LoadingDialog(modifier = Modifier.size(20.dp), visible = show)
    }
}
