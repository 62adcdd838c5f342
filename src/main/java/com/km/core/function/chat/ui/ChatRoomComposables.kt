/*
 * Holds reusable composable lambdas for the chat room: three text labels read from string
 * resources, and two Glide subcomposition bodies that draw either the loaded image or a flat
 * colour box. The Glide lambdas are extensions on GlideSubcompositionScope, so a caller hands them
 * to a Glide subcomposition and they read its state and painter from that scope.
 */
package com.km.core.function.chat.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideSubcompositionScope
import com.bumptech.glide.integration.compose.RequestState
import com.km.core.R

/**
 * Required because GlideSubcompositionScope and RequestState belong to Glide's experimental
 * Compose API; without the opt-in each use would be flagged.
 */
@OptIn(ExperimentalGlideComposeApi::class)
object ChatRoomComposables {
    // Shows the loaded image, or a grey placeholder while loading or on failure
    val glideSubcompositionContent: @Composable GlideSubcompositionScope.() -> Unit = {
        if (state is RequestState.Success) {
            // Crop scales the painter to cover the whole box and cuts off the overflow, so the
            // image leaves no gaps.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            // Reached for every state other than Success, so loading and failure look the same.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xFF8E8593))
            )
        }
    }
    val startToTalkContent: @Composable () -> Unit = {
        Text(text = stringResource(R.string.start_to_talk))
    }
    val exitChatRoomConfirmContent: @Composable () -> Unit = {
        Text(text = stringResource(R.string.exit_chat_room_confirm_title))
    }
    val cancelApplyMicContent: @Composable () -> Unit = {
        Text(text = stringResource(R.string.cancel_apply_mic_hint))
    }
    /**
     * Body matches glideSubcompositionContent line for line, so a change to one leaves the other
     * behaving differently.
     */
    val glideSubcompositionFallback: @Composable GlideSubcompositionScope.() -> Unit = {
        if (state is RequestState.Success) {
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xFF8E8593))
            )
        }
    }
}
