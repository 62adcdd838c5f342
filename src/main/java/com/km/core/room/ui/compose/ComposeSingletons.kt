/*
 * Keeps two composable lambdas in private fields and returns the same instances from getters: one
 * draws a drawable resource named in a JSON string, the other shows a fixed text label in a row.
 */
package com.km.core.room.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import app.ui.gson

internal object ComposeSingletons {

    private val userLabel: @Composable (String) -> Unit = {
        val image = remember(it) {
            gson.fromJson(
                it,
                RichTextRenderer.ImageBean::class.java
            )
        }
        Image(
            painter = painterResource(image.redId),
            contentDescription = null,
        )
    }
    val userLabelContent: @Composable (String) -> Unit
        get() = userLabel

    private val upgradeButton: @Composable (RowScope.() -> Unit) = {

        Text(text = "点我升级")

    }

    val upgradeButtonLambda: @Composable (RowScope.() -> Unit)
        get() = upgradeButton

}
