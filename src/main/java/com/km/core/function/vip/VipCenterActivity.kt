/*
 * Shows the VIP center screen in Compose and finishes itself from the screen's callback. An
 * observer added at construction resets banner data on destroy.
 */
package com.km.core.function.vip

import android.os.Bundle
import androidx.activity.compose.setContent
import com.km.core.base.BasicActivity

class VipCenterActivity : BasicActivity() {
    init {
        lifecycle.addObserver(LifecycleObserver2())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            VipCenterScreen.renderVipScreen { this.finish() }
        }
    }
}
