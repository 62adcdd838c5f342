/*
 * Shows the user score screen and passes it three composition locals: whether the viewed user is
 * the signed-in user, that user's id, and the view model's VIP type.
 */
package com.quavovo.solrivo.function.user_score

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import dagger.hilt.android.AndroidEntryPoint
import datastore.userDrivenFlow
import app.media.ui.LocalFlag
import app.media.ui.LocalCount
import app.media.ui.LocalVipStatus
import app.score.ui.UserScoreScreen

@AndroidEntryPoint
class UserScoreActivity : Hilt_UserScoreActivity() {

    private val viewModel: UserScoreViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // current user id, 0 while not yet known
            val userId = userDrivenFlow.collectAsState().value ?: 0
            // The id is collected as Compose state, so a change re-runs this block. For example,
            // with viewModel.userId 42 and a collected id of 42, the flag is true. A null id
            // becomes 0, so the flag is false unless viewModel.userId is also 0.
            CompositionLocalProvider(
                LocalFlag provides (viewModel.userId == userId),
                LocalCount provides userId,
                LocalVipStatus provides viewModel.uiState.vipType
            ) {
                UserScoreScreen.showScreen(
                    onBack = { finish() }
                )
            }
        }
    }
}
