/*
 * Presents a bottom dialog whose whole view is a ComposeView that renders the rank list through
 * LiveRankContent. The list is fed by a LiveRoomViewModel and a region code taken from the
 * fragment arguments, which newInstance fills before the dialog is shown.
 */
package com.km.live.ui.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.km.core.dialog.base.BottomDialogFragment
import com.km.core.model.RegRegion
import app.media.ui.ProvideFixedDensity

class LiveAnchorRankDlgFragment : BottomDialogFragment() {

    /**
     * Scoped to this fragment by viewModels(), so it is created on first access and kept across
     * configuration changes of this dialog.
     */
    private val viewModel by viewModels<LiveRoomViewModel>()

    companion object Factory {

        // Of the two stored values, only the region string is read back in onCreateView.
        fun newInstance(liveRoomId: Int, regRegion: String): LiveAnchorRankDlgFragment {
            return LiveAnchorRankDlgFragment().apply {
                arguments = Bundle().apply {
                    putInt("extra_live_room_id", liveRoomId)
                    putString("extra_live_room_reg_region", regRegion)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            setContent {
                ProvideFixedDensity {
                    // Falls back to RegRegion.EN.code both when arguments is null and when the key
                    // is absent.
                    val regRegion =
                        arguments?.getString("extra_live_room_reg_region", RegRegion.EN.code)
                            ?: RegRegion.EN.code
                    // Clicks on rank entries are ignored here.
                    LiveRankContent.RenderRankWithViewModel(
                        regRegion = regRegion,
                        viewModel = viewModel,
                        onClick = {}
                    )
                }
            }
        }
    }

}
