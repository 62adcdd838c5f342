/*
 * Shows a centred dialog that turns a chat room's password lock on or off and sets a four-digit
 * code. The switch, password editor and label colour start from the lock flag in
 * LiveRoomController.chatRoomInfo and are kept in step through updateLockState. Confirm sends the
 * entered code, or no code when the switch is off, to the activity-scoped
 * ChatRoomViewModel.checkPassword and shows a loading view while it waits. On success it shows a
 * toast and closes; on failure it only hides the loader.
 */
package com.km.core.function.chat.ui.dialog

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import app.binding.PasswordSettingBinding
import com.km.core.R
import com.km.core.dialog.base.CenterDialogFragment
import com.km.core.function.chat.ChatRoomViewModel
import app.navigation.dpToPx
import app.navigation.getTagLong
import app.navigation.resolveIntRes
import app.navigation.resolveStringRes
import app.navigation.setTagLong
import app.navigation.toRoundedPx
import app.navigation.toast
import app.liveroom.LiveRoomController
import app.util.BackgroundBuilder

class ChatSetLockDialog : CenterDialogFragment() {

    /**
     * Inflated lazily with no parent, so whichever of onCreateView or setupViews touches it first
     * creates the view tree, and both then use that same instance.
     */
    private val binding: PasswordSettingBinding by lazy {
        DataBindingUtil.inflate(
            layoutInflater,
            R.layout.dialog_chat_set_lock,
            null,
            false
        )
    }

    /**
     * Scoped to the hosting activity, so this is the same ChatRoomViewModel instance that any
     * other fragment of that activity gets.
     */
    private val viewModel by activityViewModels<ChatRoomViewModel>()

    companion object {
        // Returns a new instance with no arguments, because all initial state is read from
        // LiveRoomController when the views are set up.
        fun create(): ChatSetLockDialog = ChatSetLockDialog()
    }

    /**
     * Sets the switch and editor to the opposite of the value received. False focuses the editor
     * and leaves it enabled. True clears the typed code, hides the keyboard and leaves the editor
     * disabled.
     */
    private fun onLockSwitchChanged(lock: Boolean) {
        if (!lock) {
            binding.passwordEdit.requestFocusDelayed()
        } else {
            binding.passwordEdit.setContent("")
            binding.passwordEdit.hideKeyboard()
        }
        updateLockState(!lock)
    }

    private fun onPasswordChanged(pwd: String) {
        // no ops
    }

    override fun setupViews() {
        super.setupViews()

        BackgroundBuilder(binding.tvCancel)
            .setBackgroundColorWithStroke(
                resolveIntRes(R.color.transparent),
                dpToPx(22.5),
                toRoundedPx(0.5),
                resolveIntRes(R.color.color_111520)
            )

        BackgroundBuilder(binding.tvConfirm)
            .setBackgroundColor(resolveIntRes(R.color.color_111520), dpToPx(22.5))

        val cancelView = binding.tvCancel
        // Ignores repeated clicks within 700 ms
        cancelView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: taps at t and t+500 ms close only once, because 500 is not above 700.
            if (currentTimeMillis - cancelView.getTagLong() > 700L || cancelView is Checkable) {
                cancelView.setTagLong(currentTimeMillis)
                dismiss()
            }
        }

        val chatRoomBaseInfo = LiveRoomController.chatRoomInfo.value
        // Missing room info counts as unlocked here, which leaves the editor disabled unless the
        // later non-null check sets it again.
        updateLockState(chatRoomBaseInfo?.locked == true)

        val confirmView = binding.tvConfirm
        // Ignores repeated clicks within 700 ms
        confirmView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - confirmView.getTagLong() > 700L || confirmView is Checkable) {
                confirmView.setTagLong(currentTimeMillis)
                // The current switch position, not the stored room flag, decides whether a code is
                // sent.
                if (binding.itemSwitch.isChecked) {
                    val password = binding.passwordEdit.getText()
                    // Any other length, such as three digits, returns silently. The click time is
                    // already stored, so another tap within 700 ms is also dropped.
                    if (password.length != 4) {
                        return@setOnClickListener
                    }
                    binding.loadingView.show()
                    val chatRoomBaseInfo = LiveRoomController.chatRoomInfo.value
                    // Read before the request so the success toast can tell changing an existing
                    // code apart from locking an unlocked room.
                    val isLocked = chatRoomBaseInfo?.locked == true
                    viewModel.checkPassword(
                        password,
                        {
                            binding.loadingView.hide()
                            toast(
                                (if (isLocked) R.string.live_lock_edit_pwd else R.string.live_lock_room_success).resolveStringRes()
                            )
                            dismiss()
                        },
                        {
                            binding.loadingView.hide()
                        }
                    )
                } else {
                    binding.loadingView.show()
                    // With the switch off, the same request is sent with an empty code, and
                    // success reports the room as unlocked.
                    viewModel.checkPassword(
                        "",
                        {
                            binding.loadingView.hide()
                            toast(
                                R.string.live_unlock_room.resolveStringRes()
                            )
                            dismiss()
                        },
                        {
                            binding.loadingView.hide()
                        }
                    )
                }
            }
        }

        // Applied again from the current value. When the info is null, only the earlier unlocked
        // default holds.
        val currentInfo = LiveRoomController.chatRoomInfo.value
        if (currentInfo != null) {
            updateLockState(currentInfo.locked)
            binding.itemSwitch.isChecked = currentInfo.locked
        }

        binding.itemSwitch.onClick = {
            onLockSwitchChanged(it)
        }
        binding.passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER)
        // Each text change goes to a handler that does nothing, so the code is only checked when
        // confirm is tapped.
        binding.passwordEdit.onTextChangeListener = {
            onPasswordChanged(it)
        }
    }

    /**
     * The one place that ties the switch, editor enablement and label colour together. Locked
     * enables the editor with the full colour; unlocked disables it and uses the color_111520_20
     * variant.
     */
    private fun updateLockState(lock: Boolean) {
        binding.itemSwitch.isChecked = lock
        if (lock) {
            binding.passwordEdit.isEnabled = true
            binding.tvSetPw.setTextColor(resolveIntRes(R.color.color_111520))
        } else {
            binding.passwordEdit.isEnabled = false
            binding.tvSetPw.setTextColor(resolveIntRes(R.color.color_111520_20))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun getDialogWidth(): Int {
        return toRoundedPx(280)
    }
}
