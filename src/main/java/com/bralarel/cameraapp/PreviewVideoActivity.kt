/*
 * Shows a picked video for preview and hands the user's decision back to the recording screen. The
 * video URI arrives URL-encoded in the "uri" intent extra and is decoded before it goes to
 * PreviewScreen, together with the RoomViewModel's uiState. On send, the decoded URI and the
 * current enabled flag are emitted through UriFlowHolder and the activity finishes;
 * RecordVideoActivity collects that emission and closes as well. Status is reloaded on each
 * resume.
 */
package com.bralarel.cameraapp

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelLazy
import com.km.core.base.BasicActivity
import com.km.core.function.vip.VipCenterDialogFragment
import app.report.PrivilegeType
import app.roomstate.RoomViewModel
import app.roomstate.SourceUri
import app.roomstate.UriFlowHolder
import app.camera.video.PreviewScreen
import vip.VipCenterSource
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

class PreviewVideoActivity : BasicActivity() {

    /**
     * Built from the activity's own store, factory and creation extras, so the RoomViewModel is
     * scoped to this activity and survives configuration changes; it is created on first access.
     */
    private val viewModelLazy = ViewModelLazy(
        RoomViewModel::class,
        { this.viewModelStore },
        { this.defaultViewModelProviderFactory },
        { this.defaultViewModelCreationExtras }
    )

    /**
     * A missing extra yields an empty string; a present one is URL-decoded as UTF-8, so for
     * example "%2F" becomes "/".
     */
    private fun readUriExtra(): String =
        intent.getStringExtra("uri")?.let {
            URLDecoder.decode(it, StandardCharsets.UTF_8.toString())
        } ?: ""

    private fun getViewModel(): RoomViewModel = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { VideoPreviewScreenContent() }
    }

    @Composable
    private fun VideoPreviewScreenContent() {
        val sourceUri = readUriExtra()
        val volumeState = getViewModel().uiState

        // onSend reads the extra and the current enabled value again when pressed, then emits
        // them for the recording screen to collect.
        PreviewScreen(
            onExit = { finish() },
            onVip = { VipCenterDialogFragment.newInstance(
                PrivilegeType.MSG_SNAPSHOT.value,
                VipCenterSource.VIP_CENTER_SNAPSHOT.ordinal
            ).showVipCenter() },
            onSaveVolume = { /* no-op */ },
            uri = sourceUri,
            onSend = {
                UriFlowHolder.emitUri(
                    SourceUri(readUriExtra(), getViewModel().uiState.enabled.value)
                )
                finish()
            },
            state = volumeState
        )
    }

    /**
     * Back presses are ignored, so this screen closes only through onExit or onSend.
     */
    override fun onBackPressed() {
        // 空实现
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the status is refreshed each time the
        // activity returns to the foreground.
        getViewModel().loadStatus()
    }
}
