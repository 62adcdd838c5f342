/*
 * Shows a centered dialog that locks a room with a four-digit numeric password or unlocks it. The
 * switch decides what confirm does: when it is on, the password goes to lockViewModel.login; when
 * it is off, lockViewModel.logout is called. Each success path hides the loading view, pushes the
 * new lock state into RoomViewModel.updateLocked, shows a toast and dismisses. Each failure path
 * only hides the loading view. The starting state is read from roomViewModel.roomInfo while
 * setupViews runs.
 */
package com.km.live.ui.lock

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelLazy
import app.live.databinding.SettingsBinding
import app.util.BackgroundBuilder
import com.km.core.dialog.base.CenterDialogFragment
import com.km.live.R
import com.km.live.ui.room.RoomViewModel
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider
import login.LoginViewModel
import app.navigation.dpToPx
import app.navigation.getTagLong
import app.navigation.resolveIntRes
import app.navigation.resolveStringRes
import app.navigation.setTagLong
import app.navigation.toRoundedPx
import app.navigation.toast

class LiveSetLockDialog : CenterDialogFragment() {

    private val lockViewModel by viewModels<LoginViewModel>()
    /**
     * Resolved through ViewModelStoreProvider and ViewModelFactoryProvider instead of this
     * fragment's own store, so the instance comes from that provider's store and is not tied to
     * this dialog.
     */
    private val roomViewModel by ViewModelLazy(
        RoomViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )

    /**
     * Inflated once, on first access, with no parent; onCreateView returns this root, and
     * setupViews works on the same views.
     */
    private val binding by lazy {
        DataBindingUtil.inflate<SettingsBinding>(layoutInflater, R.layout.dialog_live_set_lock, null, false)
    }

    /**
     * Lock state read from roomInfo during setup. After a successful login it picks the toast: if
     * the room was already locked it shows the edit-password text, otherwise the lock-success
     * text. It stays false when roomInfo has no value.
     */
    private var locked = false

    override fun setupViews() {
        super.setupViews()
        val cancelText = binding.cancelText
        BackgroundBuilder(cancelText)
            .setBackgroundColorWithStroke(
                resolveIntRes(R.color.transparent),
                22.5.dpToPx,
                0.5.toRoundedPx,
                resolveIntRes(R.color.color_111520)
            )
        val confirmText: TextView = binding.confirmText
        BackgroundBuilder(confirmText).setBackgroundColor(
            resolveIntRes(R.color.color_111520),
            22.5.dpToPx
        )
        // Clicks within 700 ms of the previous one are ignored
        cancelText.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The time of the previous accepted click is stored in the view's tag. A Checkable
            // view skips the time check.
            if (currentTimeMillis - cancelText.getTagLong() > 700L || cancelText is Checkable) {
                cancelText.setTagLong(currentTimeMillis)
                dismiss()
            }
        }
        confirmText.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - confirmText.getTagLong() > 700L || confirmText is Checkable) {
                confirmText.setTagLong(currentTimeMillis)
                if (binding.switchButton.isChecked) {
                    val password = binding.passwordInput.getText()
                    // Any other length, for example "123", does nothing: no request is sent, the
                    // loading view is not shown and no message appears.
                    if (password.length == 4) {
                        binding.loadingView.show()
                        lockViewModel.login(password, onSuccess = {
                            binding.loadingView.hide()
                            roomViewModel.updateLocked(true)
                            toast(
                                text = (if (locked) R.string.live_lock_edit_pwd else R.string.live_lock_room_success).resolveStringRes()
                            )
                            dismiss()
                        }) {
                            binding.loadingView.hide()
                        }
                    }
                } else {
                    binding.loadingView.show()
                    lockViewModel.logout(onSuccess = {
                        binding.loadingView.hide()
                        roomViewModel.updateLocked(false)
                        toast(text = R.string.live_unlock_room.resolveStringRes())
                        dismiss()
                    }, onFailure = {
                        binding.loadingView.hide()
                    })
                }
            }
        }
        // Without a roomInfo value, the switch keeps its layout default and applyLockState is not
        // called here.
        roomViewModel.roomInfo.value?.let {
            locked = it.locked ?: false
            applyLockState(locked)
            binding.switchButton.isChecked = locked
        }
        // The lambda argument is negated to get the new state. Switching on focuses the password
        // input, switching off hides the keyboard, and the input and hint are then updated to
        // match.
        binding.switchButton.onClick = {
            binding.switchButton.isChecked = !it
            if (!it) {
                binding.passwordInput.requestFocusDelayed()
            } else {
                binding.passwordInput.hideKeyboard()
            }
            applyLockState(!it)
        }
        binding.passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER)
        binding.passwordInput.onTextChangeListener = { }
    }

    /**
     * True enables the password input and uses the full hint color. False disables the input and
     * uses the faded color_111520_20 hint color.
     */
    private fun applyLockState(state: Boolean) {

        if (state) {
            binding.passwordInput.setEnabled(true)
            binding.hintText.setTextColor(resolveIntRes(R.color.color_111520))
        } else {

            binding.passwordInput.setEnabled(false)
            binding.hintText.setTextColor(resolveIntRes(R.color.color_111520_20))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return binding.root
    }

    /**
     * Fixed width of 280 converted with toRoundedPx.
     */
    override fun getDialogWidth(): Int {
        return 280.toRoundedPx
    }
}
