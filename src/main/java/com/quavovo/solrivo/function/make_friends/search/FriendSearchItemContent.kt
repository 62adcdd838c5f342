/*
 * Builds one live-room card inside a ConstraintLayout scope. A cover image fills the card, and a
 * lock icon is centred over it when the room is locked. A small live badge sits near the top
 * start, and a darkening gradient with a row of room name and audience count sits at the bottom.
 * Each child takes its links from one of the small constraint objects in this package. Each
 * composition writes layoutTrigger and resets the scope before declaring children. It then
 * compares the scope's helper hash with its starting value and, if the hash moved, runs onLaidOut
 * once composition commits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.quavovo.solrivo.function.make_friends.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.km.solrivo.R
import kotlin.collections.listOf
import app.media.ui.SvgaImage

internal class FriendSearchItemContent(
    private val layoutTrigger: MutableState<Unit>, 
    private val scope: ConstraintLayoutScope, 
    private val onLaidOut: () -> Unit, 
    private val item: FriendSearchPage.LivingRoomBean, 
    private val changedFlags: Int
) {
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun invoke() {
        layoutTrigger.value = Unit
        // Taken before reset so the check at the end can tell whether this pass produced different
        // helpers.
        val startCount = scope.helpersHashCode
        // Starts the scope afresh so the refs and constraints declared below replace those of the
        // previous pass instead of adding to them.
        scope.reset()
        with(scope) {
            // The four refs are taken in order. By use, topRef is the cover image, bottomRef the
            // name row, startRef the gradient strip and endRef the lock icon.
            val refs = createRefs()
            val topRef = refs.component1()
            val bottomRef = refs.component2()
            val startRef = refs.component3()
            val endRef = refs.component4()

            val imageModifier = Modifier.fillMaxSize().constrainAs(topRef, EmptyConstraintBlock)
            // remember(item) keeps one transform per bound room, so the request lambda changes
            // only when the room changes. The same drawable serves as both the loading and the
            // failure placeholder.
            GlideImage(
                model = item.url, contentDescription = null, modifier = imageModifier, contentScale = ContentScale.Crop, loading = placeholder(R.drawable.login_ic_hp_nor), failure = placeholder(R.drawable.login_ic_hp_nor), transition = CrossFade, requestBuilderTransform = remember(item) { LockedImageRequestTransform(item) }
            )

            // For unlocked rooms endRef is still created but never attached to a child.
            if (item.isLock) {
                Image(painter = painterResource(R.drawable.icon_lock_def), contentDescription = null, modifier = Modifier.size(28.dp).constrainAs(endRef, LockIconConstraints))
            }

            // The live badge gets its own ref from createRef rather than one of the four above.
            // The Int 50 is a corner percentage, which turns the faint black background into a
            // pill.
            val labelModifier = Modifier.constrainAs(createRef(), NameTextConstraints).background(
                color = Color.Black.copy(alpha = 0.1f),
                shape = RoundedCornerShape(50)
            )

            // Padding is applied after background, so the 3 dp sits inside the pill and widens it
            // around the 13 dp animation.
            val contentModifier = labelModifier.padding(horizontal = 3.dp)
            Box(modifier = contentModifier, contentAlignment = Alignment.Center) {
                SvgaImage(modifier = Modifier.size(13.dp), assetName = "friend_search_list_live_white.svga")
            }

            // A 57 dp strip fades from transparent to half-opaque black behind the bottom row,
            // keeping the white text legible over any cover.
            Box(
                modifier = Modifier.fillMaxWidth().height(57.dp)
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.5f))))
                    .constrainAs(startRef, BottomLinkConstraints)
            )

            // LabelTopConstraints ends this row 5.5 dp above the card's bottom, which places it
            // within the area the gradient strip covers.
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp).constrainAs(bottomRef, LabelTopConstraints),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight with fill = false lets a long name shrink and ellipsize on one line while
                // a short name keeps its natural width. The eye icon and count then follow right
                // after the name.
                Text(
                    text = item.name,
                    modifier = Modifier.fillMaxWidth().weight(1f, fill = false),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Medium)
                )
                Image(painter = painterResource(R.drawable.icon_watch_def), contentDescription = null, modifier = Modifier.padding(start = 7.5.dp, end = 3.dp).size(11.dp))
                // The count is shown with plain toString, with no grouping or abbreviation.
                Text(text = item.audienceNum.toString(), style = TextStyle(color = Color.White, fontSize = 11.sp))
            }
        }

        // Helpers changed during this composition: request a new measurement afterwards
        if (scope.helpersHashCode != startCount) {
            SideEffect(onLaidOut)
        }
    }
}
