/*
 * Shows SendWishGiftLayout inside a dialog, taking its SendWishGiftState from the fragment
 * arguments. newInstance puts the state in the Bundle, and onCreateView reads it back under the
 * same key. The caller assigns sendCallback after creating the fragment. The callback lives in
 * Compose state, so the already-composed send handler always calls the latest one. Close and send
 * both dismiss with state loss allowed, and send invokes the callback first.
 */
package com.km.core.function.chat.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.ui.setTransparentBackground
import app.media.ui.setDisposeOnDetach

class SendWishGiftDialogFragment : DialogFragment() {
    companion object {
        fun newInstance(state: SendWishGiftState): SendWishGiftDialogFragment {
            return SendWishGiftDialogFragment().apply {
                arguments = bundleOf("key_send_wish_gift" to state)
            }
        }
    }

    /**
     * Starts as a no-op, so tapping send before a callback is assigned only dismisses the dialog;
     * a fragment recreated by the system also starts with this no-op.
     */
    private val onSendCallbackState = mutableStateOf<(SendWishGiftState) -> Unit>({})

    var sendCallback: (SendWishGiftState) -> Unit
        get() = onSendCallbackState.value
        set(value) = run { onSendCallbackState.value = value }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        // Throws if the fragment was built without arguments or the stored value is missing or not
        // a SendWishGiftState, so instances must come from newInstance.
        val state = requireArguments().getSerializable("key_send_wish_gift") as SendWishGiftState

        return ComposeView(inflater.context).also { view ->
            view.setDisposeOnDetach()
            view.setContent {
                SendWishGiftLayout(
                    state = state,
                    onClickClose = { dismissAllowingStateLoss() },
                    onClickSend = {
                        sendCallback(it)
                        dismissAllowingStateLoss()
                    }
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the caller's lambda once the fragment is destroyed, so later reads get the no-op.
        sendCallback = {}
    }

    override fun onStart() {
        super.onStart()
        setTransparentBackground()
    }
}
