package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavovo.solrivo.model.SendHongbao

/**
 * Carries the old live room's (com.quavovo.solrivo.live) dialog requests from its views to the
 * room screen that opens them: each request is the route naming the dialog plus its arguments.
 */
class LiveDialogViewModel : ViewModel() {

    /** One request: [route] names the dialog, [args] are handed to it in order. */
    class DialogRequest(val route: Any, val args: List<Any?>)

    private val dialogRequest = MutableLiveData<DialogRequest>()

    /** The latest dialog request, for the screen that opens the dialogs. */
    fun getDialogRequest(): LiveData<DialogRequest> = dialogRequest

    /** Asks for the dialog named by [route], with [args]. */
    fun showDialog(route: Any, vararg args: Any?) {
        dialogRequest.value = DialogRequest(route, args.toList())
    }

    /**
     * Asks for the confirm dialog [route] with [message] and [ok] ([cancel] none when null); [custom] asks for the
     * room's own style; [callback] (none when null) gets whether it was confirmed.
     */
    fun showDialog(route: Any, message: String, ok: String, custom: Boolean, cancel: String?, callback: ((Boolean) -> Unit)?) =
        showDialog(route, message, ok, custom, cancel, callback as Any?)

    /** The red packet last chosen to send in a room (the select-red-packet sheet): the room id and the packet. */
    val hongbaoToSend = MutableLiveData<Pair<Int, SendHongbao>>()

    /** Hands [hongbao] on to be sent in room [roomId]. */
    fun sendHongbao(roomId: Int, hongbao: SendHongbao) {
        hongbaoToSend.value = roomId to hongbao
    }
}
