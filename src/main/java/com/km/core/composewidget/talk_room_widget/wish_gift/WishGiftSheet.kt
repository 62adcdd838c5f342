/*
 * Renders the wish-gift strip: a title row with a settings button above a horizontally scrolling
 * row of thumbnails for the chosen gifts. The caller owns the selected list and the settings
 * callback. This composable only reads the list and forwards clicks, and it keeps no state of its
 * own except the scroll position.
 */
package com.km.core.composewidget.talk_room_widget.wish_gift

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.fastForEach
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R
import app.gift.model2.GiftItemHolder
import app.settings.ui.SettingsButton
import app.media.ui.ProvideFixedDensity

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun WishGiftSelector(
    modifier: Modifier = Modifier,
    selectedList: List<GiftItemHolder>,
    onClickSetting: () -> Unit,
) {
    // Everything is composed inside ProvideFixedDensity, so the dp and sp sizes below resolve
    // against the density it supplies.
    ProvideFixedDensity {
        Column(
            modifier
                .fillMaxWidth(),
        ) {
            // Title row with the settings entry pushed to the end
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.set_wish_gift),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
                // Weighted children are measured after unweighted ones, so the title and button
                // get their width first and this spacer takes what remains.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, false)
                )
                SettingsButton {
                    onClickSetting()
                }
            }
            // The 6 dp gap is added only when thumbnails follow. With an empty list the scroll row
            // has no children and adds no height.
            if (selectedList.isNotEmpty()) {
                Spacer(
                    modifier = Modifier
                        .height(6.dp)
                )
            }
            // The scroll offset is remembered across recompositions, so the strip keeps its
            // position when the selection changes.
            val listState = rememberScrollState()
            // Each thumbnail is 44 dp with 12 dp gaps. For example, five gifts need 5*44 + 4*12 =
            // 268 dp, and anything wider than the screen scrolls.
            Row(
                Modifier
                    .fillMaxWidth()
                    .horizontalScroll(listState),
                Arrangement.spacedBy(space = 12.dp)
            ) {
                selectedList.fastForEach {
                    // The translucent black backdrop shows inside the rounded 8 dp square while
                    // the image is loading or if it fails.
                    Box(
                        modifier = Modifier
                            .size(44.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color.Black.copy(alpha = .3f))
                    ) {
                        // Crop scales the image to cover the whole square, trimming the overflow.
                        // The null description makes screen readers skip it.
                        GlideImage(
                            it.uiBean.url,
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
        }
    }
}
