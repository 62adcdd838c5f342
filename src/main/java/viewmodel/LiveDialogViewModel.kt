package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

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

    /** The room's views' action requests (a user's card and the like) go the same way as the dialogs. */
    fun dispatchAction(route: Any, vararg args: Any?) = showDialog(route, *args)
}
