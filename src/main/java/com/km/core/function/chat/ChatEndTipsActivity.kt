/*
 * Shows the end-of-chat panel from a state passed in the launching intent, and starts a fans-group
 * sync for the chat room type whenever the screen finishes; the panel's back action calls finish,
 * so it triggers the same sync.
 */
package com.km.core.function.chat

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import app.design.ThemedContent
import fans.FansGroupTask
import app.media.ui.ProvideFixedDensity
import com.km.core.base.BasicActivity
import com.km.core.function.room_common.RoomTypeEnum
import kotlinx.coroutines.launch

class ChatEndTipsActivity : BasicActivity() {
    override fun finish() {
        lifecycleScope.launch {
            FansGroupTask.sync(RoomTypeEnum.Chat)
        }
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if this extra is absent or has another type, so the launcher must put
        // the state under this key.
        val state = intent.getSerializableExtra("extra_live_end_data")
                as ChatEndTips.ChatEndTipsSate
        setContent {
            ProvideFixedDensity {
                ThemedContent {
                    ChatEndTips.renderPanel(
                        state = state,
                        onClickBack = { finish() })
                }
            }
        }
    }
}
