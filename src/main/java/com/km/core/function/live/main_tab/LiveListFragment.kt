/*
 * Hosts the live home tab as a Compose screen bound to a fragment-scoped LiveViewModel, passing it
 * callbacks for the red packet and opening chat. Pause and resume stop and restart the view
 * model's refresh timer, and resume also re-checks the follow list. A coroutine started at
 * construction shows at most one popup banner per fragment instance, the first time the fragment
 * reaches RESUMED. Opening chat first requests runtime audio permissions and opens the talk room
 * only when all are granted.
 */
package com.km.core.function.live.main_tab

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.liveroom.LiveRoomController
import com.permissionx.guolindev.callback.RequestCallback
import com.km.core.function.banner.BannerManager
import com.km.core.function.home_banner.BannerDialogFragment
import com.km.core.function.room_common.red_packet.ui.RedPacketDialogFragment
import app.media.ui.setDisposeOnDetach
import kotlinx.coroutines.launch
import app.navigation.requestPermissionsForActivity
import recommend.LiveViewModel
import app.liveroom3.LiveHomeComposables

class LiveListFragment : Fragment() {

    private val viewModel: LiveViewModel by viewModels()
    /**
     * Needed because repeatOnLifecycle reruns its block on every resume; it is set before the
     * fetch, so a null list or a failed fetch is not retried.
     */
    private var bannerShown = false

    init {
        // lifecycleScope is usable from construction, and the block waits until the fragment is
        // resumed.
        startCollecting()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        setDisposeOnDetach()
        setContent {
            LiveHomeComposables.LiveHomeScreen(
                viewModel = viewModel,
                onClickRedPacket = { launchRedPacketCheck() },
                onOpenChat = { requestAudioPermission() },
            )
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopRefreshTimer()
        viewModel.onStop()
    }

    override fun onResume() {
        super.onResume()
        viewModel.startRefreshTimer()
        // The result is ignored here; the call only refreshes the view model's follow state.
        lifecycleScope.launch { viewModel.hasFollowList() }
    }

    private fun startCollecting() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (bannerShown) return@repeatOnLifecycle
                bannerShown = true
                val popupList = BannerManager.fetchPopupList(2) ?: return@repeatOnLifecycle
                with(BannerManager) {
                    popupList.showFirstEligible { item ->
                        if (!childFragmentManager.isStateSaved) {
                            BannerDialogFragment
                                .newInstance(item.id, item.image, item.url, item.pos)
                                .showNow(childFragmentManager, "banner")
                        }
                    }
                }
            }
        }
    }

    private fun launchRedPacketCheck() {
        lifecycleScope.launch {
            // The dialog opens only when the follow-list check returns true.
            if (viewModel.hasFollowList()) {
                RedPacketDialogFragment.newInstance(false)
                    .show(childFragmentManager, "RedPacketDialogFragment")
            }
        }
    }

    private fun requestAudioPermission() {
        val controller = LiveRoomController
        // Requires the fragment to be attached to a FragmentActivity; the cast throws when
        // activity is null.
        val hostActivity = activity as FragmentActivity
        // From Android 12, BLUETOOTH_CONNECT is a runtime permission, so it is requested together
        // with RECORD_AUDIO; older versions ask for audio only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestPermissionsForActivity(
                hostActivity,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.BLUETOOTH_CONNECT
            ).request(object : RequestCallback {
                override fun onResult(grantedAll: Boolean, denied: MutableList<String>, rejected: MutableList<String>) {
                    // Any denied permission leaves the talk room unopened, with no further
                    // feedback.
                    if (grantedAll) viewModel.openTalkRoom()
                }
            })
        } else {
            requestPermissionsForActivity(
                hostActivity,
                Manifest.permission.RECORD_AUDIO
            ).request(object : RequestCallback {
                override fun onResult(grantedAll: Boolean, denied: MutableList<String>, rejected: MutableList<String>) {
                    if (grantedAll) viewModel.openTalkRoom()
                }
            })
        }
    }
}
