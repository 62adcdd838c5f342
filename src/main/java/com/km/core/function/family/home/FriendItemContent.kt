/*
 * Draws one room card of a horizontal pager. It looks up the room for the given page in the shared
 * state, then lays out a 44dp row with the room cover, a live animation, a scrolling "is living"
 * label, a visit label and an arrow icon. Tapping anywhere on the row passes that room to the
 * onClick callback. The pager scope parameter is passed through but never read.
 */
package com.km.core.function.family.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.CrossFade
import com.km.core.R
import app.navigation.stringResource
import app.navigation.stringResourceFormat
import app.media.ui.SvgaAsset

/**
 * 家族房间分页中的单个房间卡片，点击时回调该房间。
 */
internal class FriendItemContent(
    private val state: FamilyHomeScreen.FamilyHomeState,
    private val onClick: (FamilyHomeScreen.FamilyRoom) -> Unit
) {

    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        drawItem(pagerScope, page)
    }

    @OptIn(ExperimentalFoundationApi::class, ExperimentalGlideComposeApi::class)
    @Composable
    private fun drawItem(
        pagerScope: PagerScope, page: Int
    ) {
        // The page index is used directly as an index into state.rooms, so the pager's page count
        // must match rooms.size or this lookup throws an index-out-of-bounds error.
        val item = state.rooms[page]
        // The click handler has no indication and no interaction source, so taps show no visual
        // feedback. Padding comes after clickable, so the whole row, including its padding, is
        // tappable.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .background(Color.White.copy(alpha = 0.35f), RoundedCornerShape(16.dp))
                .border(1.dp, Color.White.copy(alpha = 0.3f), RoundedCornerShape(16.dp)) // 添加边框
                .clickable(interactionSource = null, indication = null) { onClick(item) }
                .padding(start = 10.dp, end = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The cover loads through Glide with a cross-fade, and the grey background shows while
            // no image has been drawn yet.
            GlideImage(
                model = item.cover,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .clip(RoundedCornerShape(5.dp))
                    .size(32.dp)
                    .background(Color(0xFFD8D8D8)),
                transition = CrossFade
            )

            Spacer(modifier = Modifier.width(5.dp))

            SvgaAsset(
                name = "friend_search_list_live_white.svga",
                modifier = Modifier.size(23.dp)
            )

            Spacer(modifier = Modifier.width(3.dp))

            // Weight with fill = false lets the name shrink, so the visit label and icon keep
            // their space. basicMarquee with Int.MAX_VALUE iterations keeps scrolling a single
            // line that is too long to fit.
            Text(
                text = stringResourceFormat(
                    R.string.s_is_living, item.name
                ),
                modifier = Modifier
                    .weight(1f, fill = false)
                    .padding(end = 10.dp)
                    .basicMarquee(iterations = Int.MAX_VALUE),
                maxLines = 1,
                style = TextStyle(color = Color.White, fontSize = 13.sp)
            )

            Text(
                text = stringResource(R.string.visit_family_room),
                style = TextStyle(color = Color.White, fontSize = 13.sp)
            )

            Spacer(modifier = Modifier.width(1.dp))

            // The white ColorFilter tint turns the arrow drawable white, whatever colors it has of
            // its own.
            Image(
                painter = painterResource(R.drawable.video_icon_jzclick_def),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                colorFilter = ColorFilter.tint(Color.White)
            )
        }
    }
}
