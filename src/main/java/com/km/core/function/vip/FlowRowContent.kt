/*
 * Fills a flow row with the VIP center's feature icons, each a column of a 44 dp icon over a
 * fixed-width caption, then pads the row with empty weighted boxes. Icons and caption strings come
 * from two parallel lists on VipCenterScreen, matched by position, so the title list must be at
 * least as long as the icon list. Every cell, real or empty, takes the same weight, so the cells
 * in a row split its width evenly.
 */
package com.km.core.function.vip

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.design.Theme

object FlowRowContent {
    @Composable
    fun drawFlowRow(scope: FlowRowScope) {
        with(scope) {
            val iconResIdList = VipCenterScreen.vipCenterIconIds
            // This is the number of filler cells that rounds the cell count up to a multiple of
            // four. For example, 10 icons give 10 rem 4 = 2, so 4 - 2 = 2 boxes are added.
            val altCount = 4 - iconResIdList.size.rem(4)
            iconResIdList.indices.forEach { position ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, false),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(iconResIdList[position]),
                        contentDescription = null,
                        modifier = Modifier.size(44.dp),
                        contentScale = ContentScale.Fit
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    // The 75 dp width with centred text wraps long captions onto more lines
                    // instead of widening the cell.
                    Text(
                        text = stringResource(VipCenterScreen.vipCenterTitleIds[position]),
                        modifier = Modifier.width(75.dp),
                        style = TextStyle(
                            color = Theme.getColors().textSecondary(),
                            fontSize = 11.sp
                        ),
                        textAlign = TextAlign.Center,
                    )
                }
            }
            // Empty cells so that the items of the last row keep a quarter of the width
            repeat (altCount) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, false)
                )
            }
        }
    }
}
