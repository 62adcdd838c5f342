/*
 * Holds reusable composable lambdas for the recommendation list. One draws a full-width empty hint
 * showing the no-more-recommendations string. Two more fill lazy list item slots, one with a
 * loading indicator and one with an end-of-list footer. Because they are object fields, callers
 * get the same lambda instances on every access.
 */
package app.live.recommend

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.hint.EmptyHint
import app.loadstate.EndOfListFooter
import app.loadstate.LoadingIndicator
import app.ui.state.ScreenState

object EmptyStateComposables {
    val noMoreRecommendLambda: @Composable () -> Unit = {
        Text(stringResource(com.km.core.R.string.no_more_recommend))
    }

    val recommendItemContent: @Composable (ScreenState.CustomState) -> Unit = {
        Box(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopCenter
        ) {
            EmptyHint.EmptyHint(
                Modifier.fillMaxWidth().padding(top = 41.dp),
                hint = noMoreRecommendLambda
            )
        }
    }

    /**
     * The placeholder item slot renders LoadingIndicator inside the caller's LazyItemScope.
     */
    val itemPlaceholderContent: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicator()
    }

    val itemLoadingContent: @Composable LazyItemScope.() -> Unit = {
        EndOfListFooter()
    }
}
