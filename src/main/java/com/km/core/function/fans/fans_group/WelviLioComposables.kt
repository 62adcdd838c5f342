/*
 * Shared lazy-list item contents: a loading indicator while a page loads, and an end-of-list
 * footer used as the empty item.
 */
package com.km.core.function.fans.fans_group

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.loadstate.EndOfListFooter
import app.loadstate.LoadingIndicator

object WelviLioComposables {

    val loadingItemContent: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicator()
    }


    val emptyItemContent: @Composable LazyItemScope.() -> Unit = {
        EndOfListFooter()
    }
}
