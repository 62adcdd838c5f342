/*
 * Renders an overlapping row of profile avatars that slides left as ProfileCarouselState.offset
 * runs from 0 to 1. The composable reads items, index and offset from that state, and autoScroll
 * drives them, so the layer transforms follow each animation frame. The leading slot is an empty
 * spacer. The first visible item shrinks and fades out while the last one grows and fades in.
 * After each slide the state advances index, and offset restarts at 0, so the row appears to loop.
 */
package app.media.ui

import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.compose.ui.zIndex
import androidx.compose.foundation.Image
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

@Composable
fun ProfileCarousel(
    modifier: Modifier = Modifier,
    state: ProfileCarouselState,
    properties: ProfileCarouselProperties = state.properties,
    itemContent: (@Composable (Profile) -> Unit) = DefaultItemContent
) {
    // With no items nothing is drawn, which also keeps the modulo below from dividing by zero.
    if (state.items.isNotEmpty()) {
        // Negative spacing makes neighbors overlap by overlapDistance.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(-properties.overlapDistance),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The row holds carouselNum visible items plus the empty spacer and one incoming item;
            // with the default of 3 this gives 5 slots.
            val count = properties.carouselNum + 2
            for (i in 0 until count) {
                // Wraps around the list: with 4 items and index 2, slots 1 to 4 show items 3, 0, 1
                // and 2.
                val index = (state.index + i) % state.items.size
                // The spacer reserves the spot the outgoing item slides into.
                if (i == 0) {
                    Box(
                        modifier = Modifier
                            .size(properties.eachItemSize)
                    )
                } else {
                    Box(
                        modifier = Modifier
                            // Earlier items are drawn above later ones
                            .zIndex(10000f - i)
                            .graphicsLayer {
                                if (i == 1) {
                                    // Offset is multiplied by 3, so the outgoing item finishes
                                    // shrinking to 0.7 and fading out in the first third of the
                                    // slide; at offset 0.2 the scale is 0.82 and alpha is 0.4.
                                    val scale = lerp(1f, 0.7f, (state.offset * 3f).coerceAtMost(1f))
                                    scaleX = scale
                                    scaleY = scale
                                    alpha = (1 - state.offset * 3f).coerceAtLeast(0f)
                                }
                                if (i == count - 1) {
                                    // The incoming item grows from 0.7 to full size over the first
                                    // third of the slide but fades in over the first half; at
                                    // offset 0.2 the scale is 0.88 and alpha is 0.4.
                                    val scale = lerp(0.7f, 1f, (state.offset * 3f).coerceAtMost(1f))
                                    scaleX = scale
                                    scaleY = scale
                                    alpha = lerp(0f, 1f, (state.offset * 2f).coerceAtMost(1f))
                                }
                                // At offset 1 every slot has moved left by one item width minus
                                // the overlap, exactly one step, so slot i lands where slot i-1
                                // sat before index advances.
                                translationX =
                                    -((properties.eachItemSize - properties.overlapDistance) * state.offset).toPx()
                            }
                            .size(properties.eachItemSize)
                    ) {
                        itemContent(state.items[index])
                    }
                }

            }
        }
    }
}

/**
 * This is the default for ProfileCarouselProperties.animationSpec, so one slide lasts one second.
 */
val DefaultAnimationSpec = tween<Float>(durationMillis = 1000)

/**
 * The border is applied before padding and clip, so a 1 dp white ring surrounds the circular
 * image.
 */
val DefaultModifier = Modifier
    .fillMaxWidth()
    .border(
        1.dp, Color.White,
        shape = CircleShape
    )
    .padding(1.dp)
    .clip(CircleShape)

private val DefaultItemContent: (@Composable (Profile) -> Unit) =
    {
        ProfileCarouselItem(
            profile = it
        )
    }

/** One avatar of the carousel: a circle with a white ring, from a URL or a drawable. */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ProfileCarouselItem(modifier: Modifier = DefaultModifier, profile: Profile) {
    // URL profiles load through Glide and resource profiles through painterResource; both crop to
    // fill the circle.
    when (profile) {
        is Profile.UrlProfile -> GlideImage(
            model = profile.url,
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Crop
        )
        is Profile.ResProfile -> Image(
            painter = painterResource(profile.resId),
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Crop
        )
    }
}
