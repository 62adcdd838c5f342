/*
 * Supplies the pieces the activity list screen draws, as lambda-valued properties: a title, a list
 * item showing a loading indicator, a list item showing the end-of-list footer, and a Glide
 * subcomposition that switches on the request state. Each getter builds a new lambda on every
 * read.
 */
package com.km.tim.ui.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideSubcompositionScope
import com.bumptech.glide.integration.compose.RequestState
import app.loadstate.EndOfListFooter
import app.loadstate.LoadingIndicator

object ActivityComposables {
    val topBar: @Composable () -> Unit
        get() = { Text("更多活動") }

    val itemPlaceholder: @Composable LazyItemScope.() -> Unit
        get() = { LoadingIndicator() }

    val itemSpacer: @Composable LazyItemScope.() -> Unit
        get() = { EndOfListFooter() }

    // Shows the loaded image, or a grey box until it has loaded
    @OptIn(ExperimentalGlideComposeApi::class)
    val glideImage: @Composable GlideSubcompositionScope.() -> Unit
        get() = {
            if (state is RequestState.Success) {
                // Fills the width and crops the painter to the bounds, so the image keeps its
                // proportions and any overflow is trimmed.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Crop
                )
            } else {
                // Any state other than Success, a failed load included, keeps this placeholder box
                // instead of showing an error.
                Box(modifier = Modifier.fillMaxWidth().background(Color(0xFF8E8593)))
            }
        }
}
