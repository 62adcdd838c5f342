/*
 * Renders one page of a horizontal pager as a centred column: a cropped banner image, then a title
 * and a subtitle, all taken from the privilege item at the page index. The item list comes from
 * VipCenterScreen for its current instance and is looked up again on every composition, so the
 * pager's page count must match that list's size. It draws the same layout as PagerItemContent.
 */
package com.km.core.function.vip

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.design.Theme

object AltPagerItemContent {
    @Composable
    fun drawAltPagerItem(
        pager: PagerScope,
        page: Int
    ) {
        with(pager) {
            // The list is read afresh on each recomposition, and page must be a valid index into
            // it or the lookup fails.
            val willPrivilegeItems = VipCenterScreen.getPrivilegeItemsOf(VipCenterScreen.instance)
            val current = willPrivilegeItems[page]
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Crop scales the image to cover the full width at 150 dp tall and trims any
                // overflow, so banners of other shapes lose edges rather than leave gaps.
                Image(
                    painter = painterResource(current.imgResId),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp),
                    contentScale = ContentScale.Crop
                )
                Spacer(Modifier.height(12.dp))
                Text(
                    text = stringResource(current.titleResId),
                    style = TextStyle(
                        color = Theme.getColors().textPrimary(),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    ),
                )
                Spacer(Modifier.height(10.dp))
                Text(
                    text = stringResource(current.subTitleResId),
                    style = TextStyle(
                        color = Theme.getColors().textSecondary(),
                        fontSize = 14.sp
                    ),
                )
            }
        }
    }
}
