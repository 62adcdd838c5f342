/*
 * Shows a Compose header built from the room fans view model's fansState, and the header's
 * listener closes the activity by calling finish.
 */
package com.km.core.function.fans.fan_group_member

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.km.core.base.BasicActivity
import com.km.core.function.fans.WelviLioBenefitPanel
import app.fans.viewmodel.RoomFansViewModel

class WelviLioMemberActivity : BasicActivity() {
    private val viewModel:RoomFansViewModel by viewModels()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val fState = viewModel.fansState
            WelviLioBenefitPanel.drawHeader(
                state = fState,
                listener = this::finish
            )
        }
    }
}
