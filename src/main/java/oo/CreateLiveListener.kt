package oo

import androidx.lifecycle.ViewModelProvider
import app.ui.ActivityTracker
import viewmodel.ViewStoreOwner
import com.quavovo.solrivo.live.LiveRoomFragment
import no.RouteConstants
import vo.LiveViewModel
import yj.LiveRoomBinding

/**
 * The anchor's live: it registers itself with the room's connection, and once the created room is
 * joined the live runs.
 */
class CreateLiveListener(
    @Suppress("unused") private val fragment: LiveRoomFragment,
    @Suppress("unused") private val dialogHelper: RouteConstants,
    @Suppress("unused") private val binding: LiveRoomBinding
) : LiveClient.Listener {

    init {
        ActivityTracker.liveClient()?.addListener(this)
    }

    override fun onJoined() {
        val liveViewModel = ViewModelProvider(ViewStoreOwner.getInstance())[LiveViewModel::class.java]
        if (liveViewModel.isAnchor()) liveViewModel.liveState.value = true
    }
}
