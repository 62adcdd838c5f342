/*
 * Shows the live-end summary screen built from a serialized state passed in the launching intent;
 * every exit goes through the overridden finish(), which starts the fan-club sync before closing.
 */
package com.km.live.ui.live

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import com.km.core.base.BasicActivity
import com.km.core.function.room_common.RoomTypeEnum
import app.media.ui.ProvideFixedDensity
import fans.FansGroupTask
import kotlinx.coroutines.launch
import app.design.ThemedContent

/**
 * Leaving this screen always lets the fan-club tasks sync for the live room, whichever way
 * finish() is reached.
 */
class LiveEndTipsActivity : BasicActivity() {

    override fun finish() {
        lifecycleScope.launch {
            FansGroupTask.sync(RoomTypeEnum.Live)
        }
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra must be present and be a LiveEndScreen.LiveEndTipsSate, otherwise this cast
        // throws and the screen cannot open.
        val state = intent.getSerializableExtra("extra_live_end_data") as LiveEndScreen.LiveEndTipsSate
        setContent {
            ProvideFixedDensity {
                ThemedContent {
                    // The close callback routes through the overridden finish(), so closing from
                    // the UI also starts the sync.
                    LiveEndScreen.RenderTopBar(state = state) { finish() }
                }
            }
        }
    }
}
