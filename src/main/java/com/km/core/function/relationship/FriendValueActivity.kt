/*
 * Hosts the friend-value screen. It draws the Compose content from the view model's state and
 * handles back, save-image and task clicks. It closes itself when the view model emits an
 * empty-result event. A task click returns RESULT_OK with the task's type under "task_type_key",
 * so the caller learns which task was picked.
 */
package com.km.core.function.relationship

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.stub.EmptyCallback
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FriendValueActivity: Hilt_FriendValueActivity() {
    private val viewModel by viewModels<FriendValueViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            FriendValueView.ShowFriendValueContent(
                uiState = viewModel.uiState,
                onBack = {
                    finish()
                },
                onSaveImage = { imageBitmap ->
                    viewModel.onSaveClicked(imageBitmap, this@FriendValueActivity)
                },
                onTaskClick = {
                    setResult(RESULT_OK, Intent().putExtra("task_type_key", it.type))
                    finish()
                }
            )
        }

        // The view model emits EmptyCallback when no task info came back, and the screen then
        // finishes without returning a result.
        lifecycleScope.launch {
            viewModel.eventFlow.collect {
                when(it) {
                    is EmptyCallback -> {
                        finish()
                    }
                }
            }
        }
    }

    companion object {
        const val maxCount = 8
    }
}
