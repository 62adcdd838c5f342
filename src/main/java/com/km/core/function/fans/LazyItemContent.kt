/*
 * Draws one privilege entry of the horizontal privilege row: a cropped 40dp icon loaded with Glide
 * above the privilege name in small secondary text. LazyRowContent builds one instance per row and
 * calls it with each item index.
 */
package com.km.core.function.fans

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.function.fans.FansModels.PrivilegeItem
import app.design.Theme

/**
 * The opt-in is required for GlideImage, an experimental Glide Compose API.
 */
@OptIn(ExperimentalGlideComposeApi::class)
class LazyItemContent(
    private val list: List<PrivilegeItem>,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope,  index: Int) {
        // The index must be below list.size or the lookup throws.
        val friend = list[index]
        // The column is fixed at 40dp wide, matching the icon, with 15dp on each side, so each
        // entry takes 70dp of row width.
        Column(
            modifier = Modifier.padding(horizontal = 15.dp).width(40.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Crop fills the 40dp square and cuts off whatever part of the image overflows it.
            GlideImage(
                model = friend.icon,
                modifier = Modifier.size(40.dp),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.height(8.5.dp))
            Text(
                text = friend.name,
                modifier = Modifier.width(IntrinsicSize.Max),
                style = TextStyle(
                    color = Theme.colors.textSecondary,
                    fontSize = 10.sp
                )
            )

        }
    }
}
