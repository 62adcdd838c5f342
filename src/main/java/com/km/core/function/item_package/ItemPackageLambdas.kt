/*
 * Holds two composable lambdas for the item package screen. One ignores its tab list and draws
 * nothing. The other shows an empty hint inside a full-width box that scrolls vertically.
 */
package com.km.core.function.item_package

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.hint.EmptyHint
import lorsatra.ScrollTabItem

object ItemPackageLambdas {
    // Draws nothing for the given list.
    val listPlaceholder:@Composable (List<ScrollTabItem>)-> Unit = @Composable {
    }

    /**
     * Remembered scroll state keeps the scroll position across recompositions.
     */
    val packageItem:@Composable ()-> Unit = @Composable {
        Box(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopStart
        ){
            // The hint is pinned to the top-start corner and pushed down by 83dp.
            EmptyHint.Content(modifier = Modifier.fillMaxWidth().align(Alignment.TopStart).padding(top = 83.dp))
        }
    }
}
