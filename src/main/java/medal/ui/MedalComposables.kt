/*
 * Reusable Compose slots for medal screens: three item lambdas for a lazy staggered grid, showing
 * an end-of-list footer, a loading indicator and a fixed 40dp gap, plus three title lambdas that
 * each render one localized string.
 */
package medal.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.loadstate.EndOfListFooter
import app.loadstate.LoadingIndicator
import com.km.core.R
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import app.navigation.stringResource

object MedalComposables {

    /**
     * Each item lambda needs a LazyStaggeredGridItemScope receiver, so it can only be invoked inside that scope.
     */
    val placeholderItem: @Composable LazyStaggeredGridItemScope.() -> Unit = {
        EndOfListFooter()
    }

    val emptyItem: @Composable LazyStaggeredGridItemScope.() -> Unit = {
        LoadingIndicator()
    }

    /**
     * Draws nothing; the full-width Box only reserves 40dp of height in the grid.
     */
    val spacerItem: @Composable LazyStaggeredGridItemScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxWidth().height(40.dp))
    }

    /**
     * Plain () -> Unit lambdas with no grid scope, so they can be passed anywhere a title slot is
     * expected.
     */
    val dayRankingTitle: @Composable () -> Unit = {
        Text(text =stringResource(R.string.day_ranking) )
    }

    val charmValueTitle: @Composable () -> Unit = {
        Text(text =stringResource(R.string.charm_value) )
    }

    val guardValueTitle: @Composable () -> Unit = {
        Text(text =stringResource(R.string.guard_value) )
    }
}
