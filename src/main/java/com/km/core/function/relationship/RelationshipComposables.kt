/*
 * Holds prebuilt composable lambdas for use as UI slots: two text labels drawn from string
 * resources and a themed arrow image.
 */
package com.km.core.function.relationship

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.design.Theme
import com.km.core.R

object RelationshipComposables {

    val waitMessage = @Composable { Text(stringResource(R.string.wait_a_moment)) }

    val friendValue = @Composable { Text(text = stringResource(R.string.friend_value)) }

    /**
     * Called with a String; the image stretches to fill its parent and the theme's icon tint
     * replaces the drawable's own colors.
     */
    val arrowIcon = @Composable { it: String ->
        Image( // 添加箭头图标
            painter = painterResource(R.drawable.comm_icon_arrow),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            colorFilter = ColorFilter.tint(Theme.colors.icon)
        )
    }
}
