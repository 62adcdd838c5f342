package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavovo.solrivo.live.bean.LiveRoomRedPacket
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

    /** Asks for the panel named by [route], with [args]. */
    fun showPanel(route: Any, vararg args: Any?) = showDialog(route, *args)

    /** Asks for the dialog named by [route] with no arguments. */
    fun show(route: Any) = showDialog(route)

    /** Asks for the gift bag [bagId] (its [price], whether it is [done]) under [route]. */
    fun openGiftBag(route: Any, bagId: Int?, price: Int?, done: Boolean?) = showDialog(route, bagId, price, done)

    /**
     * Asks for a confirm dialog titled [title] with [message] and the buttons [ok] and [cancel] (none
     * when null); [custom] asks for the room's own style. [callback] gets the answer.
     */
    fun showConfirmDialog(title: String, message: String, ok: String, custom: Boolean, cancel: String?, callback: ((Boolean) -> Unit)?) =
        showDialog(title, message, ok, custom, cancel, callback)

    /** Asks for a confirm prompt with [message] and the button [ok], on the page [route]. */
    fun showConfirm(route: Any, message: String, ok: String) = showDialog(route, message, ok)

    /** Asks for the confirm dialog [route] with [message] and [ok] ([cancel] none when null); [callback] gets whether it was confirmed. */
    fun showDialog(route: Any, message: String, ok: String, custom: Boolean, cancel: String?, callback: (Boolean) -> Unit) =
        showDialog(route, message, ok, custom, cancel, callback as Any)

    /** The confirm dialog [route] under the name the old room's user card calls it. */
    fun confirm(route: Any, message: String, ok: String, custom: Boolean, cancel: String?, callback: (Boolean) -> Unit) =
        showDialog(route, message, ok, custom, cancel, callback)

    /** Asks for the page named by [route] (the fans club, sharing the room). */
    fun navigate(route: Any) = showDialog(route)

    /** Asks the room [route] to open red packet [packet]. */
    fun openRedPacket(route: Any, packet: LiveRoomRedPacket) = showDialog(route, packet)

    /** Asks for the state [route] names (the official order sheet's loading shown or dismissed). */
    fun setDialogType(route: Any) = showDialog(route)

    /** Asks for the tip dialog [route] with [message] and the button [ok]. */
    fun showTipDialog(route: Any, message: String, ok: String) = showDialog(route, message, ok)

    /** Asks for the number input dialog [route]; [callback] gets the number entered. */
    fun showEditDialog(route: Any, callback: Any) = showDialog(route, callback)

    /** An action of the room (share, red packet, mirroring, ...) named by [route], with [args]. */
    fun postAction(route: Any, vararg args: Any?) = showDialog(route, *args)

    /** The room's views' action requests (a user's card and the like) go the same way as the dialogs. */
    fun dispatchAction(route: Any, vararg args: Any?) = showDialog(route, *args)

    fun dispatch(route: Any, vararg args: Any?) = dispatchAction(route, *args)

    /** The red packet last chosen to send in a room (the select-red-packet sheet): the room id and the packet. */
    val hongbaoToSend = MutableLiveData<Pair<Int, SendHongbao>>()

    /** Hands [hongbao] on to be sent in room [roomId]. */
    fun sendHongbao(roomId: Int, hongbao: SendHongbao) {
        hongbaoToSend.value = roomId to hongbao
    }
}
