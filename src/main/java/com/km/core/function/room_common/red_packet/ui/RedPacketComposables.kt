/*
 * Holds shared composable lambdas for the red packet record list: a localized title, a loading
 * indicator for a lazy-list placeholder, and a lazy-list footer item.
 */
package com.km.core.function.room_common.red_packet.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R
import app.loadstate.EndOfListFooter
import app.loadstate.LoadingIndicator

object RedPacketComposables {

    val recordTitleLambda: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.red_packet_record))
    }

    val placeholderItemLambda: @Composable (LazyItemScope.() -> Unit) = {
        LoadingIndicator()
    }

    /**
     * Despite its name, this item renders the end-of-list footer rather than a record entry.
     */
    val listItemLambda: @Composable (LazyItemScope.() -> Unit) = {
        EndOfListFooter()
    }
}
