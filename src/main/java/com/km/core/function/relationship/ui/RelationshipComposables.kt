/*
 * Holds shared composable lambdas: a loading indicator and end-of-list footer as lazy list item
 * content, plus a one-line invite label.
 */
package com.km.core.function.relationship.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.km.core.R
import app.loadstate.EndOfListFooter
import app.loadstate.LoadingIndicator
import com.km.live.ui.live.LiveRankContent

object RelationshipComposables {
    val listItemsLambda: @Composable (List<LiveRankContent>) -> Unit = {

    }

    /**
     * The LazyItemScope receiver lets this be passed directly as a lazy list item's content.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicator()
    }

    val secondItemLambda: @Composable LazyItemScope.() -> Unit = {
        EndOfListFooter()
    }

    val inviteMicLambda = @Composable {
        // No wrapping and one line with ellipsis keep the label from growing past its space.
        Text(
            stringResource(R.string.invite_mic),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}
