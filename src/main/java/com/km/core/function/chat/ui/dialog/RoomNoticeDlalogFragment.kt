/*
 * Shows a room announcement and a list of photo items in a Compose dialog at fixed density.
 * Tapping a photo closes this dialog and opens that item in a picture dialog.
 */
package com.km.core.function.chat.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.km.core.dialog.PicDialogFragment
import app.media.ui.ProvideFixedDensity

class RoomNoticeDlalogFragment : Hilt_RoomNoticeDlalogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without arguments, the dialog shows empty text and no items.
        var announcement = ""
        var list: List<String> = ArrayList()
        arguments?.let {
            announcement = it.getString(EXTRA_NOTICE) ?: ""
            list = it.getSerializable(EXTRA_PHOTOLIST) as ArrayList<String>
        }
        return ComposeView(inflater.context).apply {
            setContent {
                ProvideFixedDensity {
                    // The picture dialog is shown through parentFragmentManager, because this
                    // fragment dismisses itself first.
                    AnchorNoticeContent(
                        title = announcement,
                        items = list,
                        // 展示房间公告大图
                        onItemClick = {
                            dismiss()
                            PicDialogFragment.newInstance(it)
                                .show(parentFragmentManager, "PicDialogFragment")
                        },
                        onDismiss = { dismiss() }
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Argument keys callers must use: a String for the notice and a serializable
         * ArrayList<String> for the photos.
         */
        const val EXTRA_NOTICE = "extra_notice"

        const val EXTRA_PHOTOLIST = "extra_photolist"
    }
}
