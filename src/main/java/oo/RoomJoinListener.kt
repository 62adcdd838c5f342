package oo

import androidx.lifecycle.ViewModelProvider
import viewmodel.ViewStoreOwner
import com.quavovo.solrivo.live.LiveRoomFragment
import com.quavovo.solrivo.live.LiveRoomPageFragment
import vo.LiveViewModel
import yj.LiveRoomBinding

/** A joined room: its page stops loading and the live runs. */
class RoomJoinListener(
    private val fragment: LiveRoomFragment,
    @Suppress("unused") private val binding: LiveRoomBinding
) : LiveClient.Listener {

    override fun onJoined() {
        (fragment.parentFragment as? LiveRoomPageFragment)?.hideLoading()
        ViewModelProvider(ViewStoreOwner.getInstance())[LiveViewModel::class.java].liveState.value = true
    }
}
