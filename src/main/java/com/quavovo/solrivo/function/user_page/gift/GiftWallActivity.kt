/*
 * Shows a gift screen as an activity by wrapping LiveGiftPanel.giftScreenRoot in
 * ProvideFixedDensity, and finishes the activity when that screen asks to go back.
 */
package com.quavovo.solrivo.function.user_page.gift

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.km.core.base.BasicActivity
import app.live.ui.LiveGiftPanel
import app.live.ui.LiveTabViewModel
import app.media.ui.ProvideFixedDensity

/**
 * 礼物墙
 */
class GiftWallActivity : BasicActivity() {

    /**
     * The view model is scoped to this activity, so its state outlives configuration changes but
     * is cleared once the activity finishes.
     */
    private val viewModel by viewModels<LiveTabViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ProvideFixedDensity {
                LiveGiftPanel.giftScreenRoot(
                        viewModel = viewModel,
                        onBack = {
                            finish()
                        },
                )
            }
        }
    }

}
