/*
 * Shows the sticker panel in a Hilt-injected dialog fragment and closes itself when the view model
 * emits. Previewing a sticker always uses it. Selecting a sticker either downloads it or uses it,
 * depending on its usageCount.
 */
package com.km.core.function.live.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.media.ui.ProvideFixedDensity
import app.media.ui.setDisposeOnDetach
import app.ui.setTransparentBackground
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StickerDialogFragment : Hilt_StickerDialogFragment() {
    private val viewModel by viewModels<StickerViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection starts in onCreate on the fragment's lifecycleScope, so it lasts until the
        // fragment is destroyed. Any event, whatever its value, dismisses the dialog, and
        // dismissAllowingStateLoss does not throw if state was already saved.
        this.lifecycleScope.launch {
            viewModel.events.collect { this@StickerDialogFragment.dismissAllowingStateLoss() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View = ComposeView(inflater.context).apply {
        setDisposeOnDetach()
        setContent {
            ProvideFixedDensity {
                showStickerPanel(
                    state = viewModel.stickerState,
                    onStickerPreview = remember(this@StickerDialogFragment) {
                        { viewModel.useSticker(it) }
                    },
                    // A sticker with no local file (usageCount 0) is downloaded first.
                    onStickerSelect = remember(this@StickerDialogFragment) {
                        { if (it.usageCount == 0) viewModel.downloadSticker(it) else viewModel.useSticker(it) }
                    }
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart, after the dialog's window exists.
        setTransparentBackground()
    }

    companion object Factory {
        fun newInstance(roomId: Int): StickerDialogFragment = StickerDialogFragment().apply {
            // The room id is stored under the key "roomId" in the arguments bundle, which is kept
            // when the fragment is recreated.
            arguments = bundleOf("roomId" to roomId)
        }
    }
}
