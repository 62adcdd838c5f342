/*
 * Bottom-sheet dialog whose Compose view renders RoomNoticeContent.content. create builds an
 * instance and stores positon under the "position" argument key.
 */
package com.km.core.function.chat.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import app.ui.applyBottomSheetStyle
import app.media.ui.setDisposeOnDetach

@AndroidEntryPoint
class MicManageDialogFragment : Hilt_MicManageDialogFragment() {

    companion object {
        fun create(positon: Int): MicManageDialogFragment {
            return MicManageDialogFragment().apply {
                // Passing the value through arguments, not a constructor, keeps it available after
                // the framework recreates the fragment.
                arguments = bundleOf("position" to positon)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        setDisposeOnDetach()
        setContent(RoomNoticeContent.content)
    }

    override fun onStart() {
        super.onStart()
        // The style is applied in onStart, once the dialog window exists.
        applyBottomSheetStyle()
    }
}
