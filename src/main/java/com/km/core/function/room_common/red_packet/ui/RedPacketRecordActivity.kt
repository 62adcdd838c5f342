/*
 * Activity that hosts the red-packet record screen in Compose. The screen's back action finishes
 * the activity.
 */
package com.km.core.function.room_common.red_packet.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint

/**
 * 红包记录
 */
@AndroidEntryPoint
class RedPacketRecordActivity : Hilt_RedPacketRecordActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { RedPacketRecordRoute(onBack = { finish() }) }
    }
}
