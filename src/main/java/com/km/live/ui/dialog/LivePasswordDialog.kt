/*
 * Shows a centered numeric password prompt and hands the entered text to whoever set onConfirm.
 * The binding is inflated lazily with no parent and returned as the root from onCreateView. The
 * base class then calls onViewReady, which styles the buttons, attaches the click handlers and
 * focuses the input. Confirming does not dismiss the dialog; it shows a loading view and leaves
 * closing to the caller.
 */
package com.km.live.ui.dialog

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.databinding.DataBindingUtil
import app.live.databinding.PasswordDialogBinding
import app.util.BackgroundBuilder
import com.km.core.dialog.base.CenterDialogFragment
import com.km.live.R
import app.navigation.dpToPx
import app.navigation.getTagLong
import app.navigation.resolveIntRes
import app.navigation.setTagLong
import app.navigation.toRoundedPx
import app.navigation.toastRes

class LivePasswordDialog : CenterDialogFragment() {

    private val binding by lazy {
        DataBindingUtil.inflate<PasswordDialogBinding>(layoutInflater, R.layout.dialog_live_password, null, false)
    }

    /**
     * Receives the password only when it has at least four characters. If this is unset,
     * confirming still shows the loading view but nothing else happens.
     */
    var onConfirm: ((String) -> Unit)? = null

    override fun onViewReady() {
        super.onViewReady()
        val cancelText = binding.cancelText;
        val confirmText = binding.confirmText;
        // Both buttons get 22.5 dp rounded corners: cancel is outlined with a thin stroke on a
        // transparent fill, and confirm is filled with the same color.
        BackgroundBuilder(cancelText).setBackgroundColorWithStroke(
            resolveIntRes(R.color.transparent), 22.5.dpToPx(), 0.5.toRoundedPx(), resolveIntRes(R.color.color_111520)
        )

        BackgroundBuilder(confirmText).setBackgroundColor(resolveIntRes(R.color.color_111520), 22.5.dpToPx())

        // Clicks within 700 ms of the last handled one are ignored
        cancelText.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A Checkable view would skip the time check entirely. The view's tag holds the time
            // of the last accepted click.
            if (currentTimeMillis - cancelText.getTagLong() > 700L || cancelText is Checkable) {
                cancelText.setTagLong(currentTimeMillis)
                dismiss()
            }
        }
        confirmText.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - confirmText.getTagLong() > 700L || confirmText is Checkable) {
                confirmText.setTagLong(currentTimeMillis)
                // A password shorter than four characters only shows a hint toast, but the click
                // still starts a new 700 ms window.
                if (binding.passwordInput.getText().length < 4) {
                    toastRes(R.string.live_password_input_tip)
                } else {
                    binding.loadingView.show()
                    onConfirm?.invoke(binding.passwordInput.getText())
                }
            }
        }

        binding.apply {
            passwordInput.apply {
                setInputType(InputType.TYPE_CLASS_NUMBER)
                // The listener is set to a no-op, so typing has no effect until confirm is
                // pressed.
                onTextChangeListener = {}
                requestFocusDelayed()
            }
        }

    }

    override fun dialogWidth(): Int = 280.toRoundedPx()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

}
