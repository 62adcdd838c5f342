/*
 * Chooses what a Glide subcomposition shows for a member's image from the outer request's state.
 * While loading or after failure it shows a full-size light-grey box. On success it shows a
 * full-size, cropped GlideImage of the member's head URL with the member-specific transform.
 */
package app.live.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.GlideSubcompositionScope
import com.bumptech.glide.integration.compose.RequestState

internal class GlideSubcompositionContent(
    private val member: PartyMember,
) {
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun composeContent(subcomposition: GlideSubcompositionScope) {
        // Loading and Failure share the placeholder, so a failed load still fills the slot instead
        // of leaving it blank.
        when (subcomposition.state) {
            RequestState.Loading, RequestState.Failure -> {
                Box(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .background(Color(0xFFF5F5F5)),
                )
            }
            is RequestState.Success -> {
                // Keying remember on member keeps the same transform object across recompositions
                // and builds a new one only when the member changes.
                GlideImage(
                    model = member.headUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    requestBuilderTransform = remember(member) { GlideCircleCropRequest(member) },
                )
            }
        }
    }
}
