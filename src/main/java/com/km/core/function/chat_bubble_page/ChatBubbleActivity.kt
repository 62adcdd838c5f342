/*
 * Shows the bubble page in Compose, bound to the view model and closing on back, then requests tab
 * 0 bubbles.
 */
package com.km.core.function.chat_bubble_page

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
@Deprecated("已废弃")
class ChatBubbleActivity : Hilt_ChatBubbleActivity() {
    private val viewModel : ChatBubbleViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ChatBubbleScreen.drawBubblePage(model = viewModel, onClickBack = {
                finish()
            })
        }

        // Tab 0 loads without the default bubble, which loadBubbles adds only for tab 1.
        viewModel.loadBubbles(0)
    }
}
