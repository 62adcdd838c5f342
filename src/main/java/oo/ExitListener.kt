package oo

import androidx.lifecycle.ViewModelProvider
import viewmodel.ViewStoreOwner
import com.quavovo.solrivo.live.LiveRoomFragment
import vo.LiveViewModel
import yj.LiveRoomBinding

/** The connection left the room: so does the screen. */
class ExitListener(
    private val fragment: LiveRoomFragment,
    @Suppress("unused") private val binding: LiveRoomBinding
) : LiveClient.Listener {

    override fun onExit() {
        if (fragment.activity == null) return
        ViewModelProvider(ViewStoreOwner.getInstance())[LiveViewModel::class.java].exitRoom()
    }
}
