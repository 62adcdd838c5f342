/*
 * Two composable lambdas that both show the item-package string; the content one reuses the title
 * rather than drawing its own text.
 */
package com.km.core.function.item_package

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.km.core.R

internal object ItemPackageComposables {

    val titleComposable: @Composable () -> Unit = {
        Text(stringResource(R.string.item_package))
    }

    val contentComposable: @Composable () -> Unit  = {
        CompositionLocalProvider(LocalTextStyle provides LocalTextStyle.current.copy(color = Color.White)) {
            titleComposable()
        }
    }

}
