/*
 * Dialog fragment that renders a room notice in Compose through AnchorNoticeContent. newInstance
 * stores the text in the fragment arguments, which are kept when the fragment is recreated.
 * onCreateView reads the text back from the arguments to build the content.
 */
package com.km.live.ui.notice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.km.core.function.chat.ui.dialog.AnchorNoticeContent
import dagger.hilt.android.AndroidEntryPoint
import app.media.ui.ProvideFixedDensity

@AndroidEntryPoint
class LiveRoomNoticeDlalogFragment : Hilt_LiveRoomNoticeDlalogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Missing arguments show an empty title rather than failing.
        val notice = arguments?.getString("extra_notice") ?: ""
        return ComposeView(inflater.context).apply {
            setContent {
                ProvideFixedDensity {
                    // The notice is passed as the title, and the content's dismiss callback closes
                    // this fragment.
                    AnchorNoticeContent(
                        modifier = Modifier.padding(horizontal = 38.dp),
                        title = notice,
                        enabled = true,
                        onDismiss = { dismiss() },
                    )
                }
            }
        }
    }

    companion object {
        fun newInstance(notice: String): LiveRoomNoticeDlalogFragment {
            return LiveRoomNoticeDlalogFragment().apply {
                // Uses the same key that onCreateView reads, so a fragment built without
                // newInstance shows an empty notice.
                arguments = Bundle().apply { putString("extra_notice", notice) }
            }
        }
    }
}
