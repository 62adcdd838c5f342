/*
 * Full-screen activity that shows the fans benefit page on a white background, fed by the view
 * model's uiState; the page's close callback finishes the activity.
 */
package com.km.core.function.fans.my_fans_group_level_page

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import com.km.core.base.BasicActivity
import com.km.core.function.fans.WelviLioBenefitPanel
import app.fans.viewmodel2.CyvaLiaViewModel
import androidx.compose.ui.graphics.Color

class MyWelviLioLevelActivity: BasicActivity() {
    /**
     * Scoped to this activity by viewModels, so the same instance survives configuration changes
     * such as rotation.
     */
    private val viewModel by viewModels<CyvaLiaViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            WelviLioBenefitPanel.ShowBenefitPage(
                Modifier.fillMaxSize().background(Color.White),
                viewModel.uiState,
                this::finish
            )
        }
    }
}
