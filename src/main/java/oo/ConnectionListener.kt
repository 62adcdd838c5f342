package oo

import androidx.lifecycle.ViewModelProvider
import viewmodel.ViewStoreOwner
import com.quavovo.solrivo.live.LiveRoomFragment
import navigation.ResUtils
import no.RouteConstants
import vo.LiveViewModel
import yj.LiveRoomBinding

/**
 * The room screen's connection: the actions waiting for the connection run once it connects, and an
 * error is shown with an OK that leaves the room.
 */
class ConnectionListener(
    private val fragment: LiveRoomFragment,
    private val dialogHelper: RouteConstants,
    @Suppress("unused") private val binding: LiveRoomBinding
) : LiveClient.Listener {

    private val pending = ArrayList<() -> Unit>()
    private var connected = false

    /** Runs [action] once the connection is up (at once when it is). */
    fun doOnConnected(action: () -> Unit) {
        if (connected) action() else pending.add(action)
    }

    override fun onConnected() {
        connected = true
        val actions = ArrayList(pending)
        pending.clear()
        actions.forEach { it() }
    }

    override fun onError(uid: Int, code: Int, message: String) {
        if (fragment.activity == null) return
        dialogHelper.showAlert(message, ResUtils.getString(com.km.tim.R.string.ok)) {
            ViewModelProvider(ViewStoreOwner.getInstance())[LiveViewModel::class.java].exitRoom()
        }
    }
}
