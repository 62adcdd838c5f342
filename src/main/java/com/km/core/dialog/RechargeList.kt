/*
 * Draws a horizontally scrolling row of tiles, one for each item in the given list. Each tile has
 * a square image that Glide loads from the item's url, a corner badge when isAway is set, and the
 * item's name beneath. Items are emitted in list order without keys, so a recomposition walks the
 * whole list again.
 */
package com.km.core.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R
import app.design.Theme

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun RechargeList(list: List<RechargeSuccessDialogFragment.RechargeSuccessData>) {
    // The scroll state is remembered so the offset survives recomposition. spacedBy(0.dp) puts
    // tiles edge to edge, so the only gap between them comes from each tile's own padding.
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(0.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Each tile is a fixed 68 by 86 dp column. After the 10 dp side padding the content is 48
        // dp wide, so the square image is 48 by 48 dp. The 82 dp inner height, minus the image and
        // the 8 dp spacer, leaves 26 dp for the name.
        list.forEach { item ->
            Column(
                modifier = Modifier
                    .size(
                        68.dp,
                        86.dp
                    )
                    .padding(start = 10.dp, end = 10.dp, top = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(contentAlignment = Alignment.Center) {
                    // The image is kept square from the available width, and Crop fills it by
                    // cutting the overflow. White shows wherever the image doesn't cover.
                    GlideImage(
                        model = item.url,
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1f)
                            .background(Color.White),
                        contentScale = ContentScale.Crop
                    )
                    // The badge is drawn after the image inside the same Box, so it sits on top,
                    // pinned to the image's top-right corner.
                    if (item.isAway) {
                        // The badge is a 12 dp square. Its 3 dp horizontal padding is applied
                        // after size, which leaves 6 dp of width for the 9 sp away text.
                        Box(
                            modifier = Modifier
                                .size(12.dp)
                                .background(
                                    Theme.colors.badgeBackground,
                                    RoundedCornerShape(4.5.dp)
                                )
                                .padding(horizontal = 3.dp)
                                .align(Alignment.TopEnd),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(id = R.string.away),
                                style = TextStyle.Default.copy(color = Color.Gray, fontSize = 9.sp)
                            )
                        }
                    }
                }

                // Fixed 8 dp gap between the image box and the name.
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = item.name,
                    style = TextStyle.Default.copy(color = Theme.colors.primaryText, fontSize = 9.sp)
                )
            }
        }
    }
}
