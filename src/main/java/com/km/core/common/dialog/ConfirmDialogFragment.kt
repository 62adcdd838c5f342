/*
 * Shows a confirmation dialog drawn with Compose inside a DialogFragment. The Factory builds the
 * fragment and sets its public properties, each backed by a Compose mutable state. The content
 * built in onCreateView reads those states, so changing one while the dialog is shown redraws it.
 * Cancel dismisses the dialog by default, and show swallows IllegalStateException instead of
 * throwing.
 */
package com.km.core.common.dialog

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.util.LocalizedStrings
import com.km.core.R
import app.media.ui.setDisposeOnDetach
import app.model.ConfirmDialog
import app.model.ConfirmDialog.ConfirmDialogProperties
import androidx.compose.material3.Text

/**
 * 确认对话框
 */
class ConfirmDialogFragment : DialogFragment() {

    /**
     * Default button texts are looked up through LocalizedStrings each time create is called
     * without them, so they follow the current locale.
     */
    companion object Factory {
        fun create(
            title: String,
            message: String? = null,
            properties: ConfirmDialogProperties = ConfirmDialogProperties(),
            confirmText: String? = defaultConfirmText(),
            cancelText: String? = defaultCancelText(),
            onClickConfirm: (DialogFragment) -> Unit,
            onCancel: ((DialogFragment) -> Unit)? = null,
        ): ConfirmDialogFragment {
            return ConfirmDialogFragment().apply {
                this.title =title
                this.properties = properties
                this.message = message
                this.confirmText = confirmText
                this.cancelText = cancelText
                // The callback receives this fragment so the caller can dismiss it; onConfirm does
                // not dismiss the fragment by itself.
                this.onConfirm = { onClickConfirm(this) }
                // The default cancel is replaced only when onCancel is given, and the replacement
                // must then dismiss the dialog itself.
                onCancel?.let { this.onCancel = { it(this) } }
            }
        }
        private fun defaultConfirmText(): String {
            return LocalizedStrings.getInstance().getString(R.string.confirm)
        }
        private fun defaultCancelText(): String {
            return LocalizedStrings.getInstance().getString(R.string.cancel)
        }
    }

    /**
     * Snapshot states let the composition in onCreateView track these values and recompose
     * whenever a setter below changes one.
     */
    private val titleState = mutableStateOf("")
    private val messageState = mutableStateOf<String?>(null)
    private val confirmTextState = mutableStateOf<String?>(null)
    private val cancelTextState = mutableStateOf<String?>(null)
    private val onConfirmState = mutableStateOf<() -> Unit>({})
    /**
     * Dismissing with state loss allowed keeps cancel from throwing after the host has saved its
     * state.
     */
    private val onCancelState = mutableStateOf<() -> Unit>({ dismissAllowingStateLoss() })
    private val propertiesState = mutableStateOf(ConfirmDialogProperties())

    var title: String by titleState
    var message: String? by messageState
    var confirmText: String? by confirmTextState
    var cancelText: String? by cancelTextState
    var onConfirm: () -> Unit by onConfirmState
    var onCancel: () -> Unit by onCancelState
    var properties: ConfirmDialogProperties by propertiesState

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = inflater.context
        return ComposeView(context)
            .apply {
                setDisposeOnDetach()
                // The lambdas read the delegated properties while composing, so the current values
                // are used and not those at view creation.
                setContent {
                    ConfirmDialog.showWithModifier(
                        properties = properties,
                        title = {
                            title.length
                            Text(title)
                        },
                        text = message?.let { text -> { Text(text) } },
                        dismissText = cancelText?.let { text -> { Text(text) } },
                        confirmText = confirmText?.let { text -> { Text(text) } },
                        dismissAction = onCancel,
                        confirmAction = onConfirm,
                    )
                }
            }
    }

    override fun onStart() {
        // A transparent window background leaves only what the Compose content draws visible.
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        super.onStart()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // If the FragmentManager throws IllegalStateException, the exception is caught and the
        // dialog is simply not shown.
        try {
            super.show(manager, tag)
        } catch (_: IllegalStateException) {}
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        return try {
            // On IllegalStateException this returns 0 instead of the back stack id from the
            // commit.
            super.show(transaction, tag)
        } catch (e: IllegalStateException) { 0}
    }
}
