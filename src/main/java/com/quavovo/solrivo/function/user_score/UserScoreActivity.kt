package com.quavovo.solrivo.function.user_score

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import dagger.hilt.android.AndroidEntryPoint
import datastore.userDrivenFlow
import app.media.ui.LocalDefaults
import app.score.ui.UserScoreScreen

@AndroidEntryPoint
class UserScoreActivity : Hilt_UserScoreActivity() {

    private val viewModel: UserScoreViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // current user id, 0 while not yet known
            val userId = userDrivenFlow.collectAsState().value ?: 0
            // localFlag is true when the view model's user id equals the current user id; all
            // three values are re-provided whenever userDrivenFlow emits.
            CompositionLocalProvider(
                LocalDefaults.localFlag provides (viewModel.userId == userId),
                LocalDefaults.localCount provides userId,
                LocalDefaults.localVipStatus provides viewModel.uiState.vipType
            ) {
                // Back closes this activity.
                UserScoreScreen.showScreen(
                    onBack = { finish() }
                )
            }
        }
    }
}
