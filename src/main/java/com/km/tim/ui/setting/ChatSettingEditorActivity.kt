/*
 * Lets the user edit the remark shown for one chat contact. The contact's uid and current remark
 * arrive as intent extras and prefill an input field that gets focus and the keyboard. Confirming
 * sends the trimmed text through the view model. On success the activity updates the local
 * repository, notifies the session, returns the new name to the caller and closes. The back and
 * confirm buttons use throttled listeners, and confirm reaches the private save step through the
 * companion function.
 */
package com.km.tim.ui.setting

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import blacklist.BlacklistViewModel
import com.km.core.base.BasicActivity
import com.km.tim.R
import app.databinding2.EditPageBinding
import kotlinx.coroutines.launch
import app.navigation.dpToPx
import app.navigation.resolveIntRes
import app.navigation.showToastRes
import session.SessionManager
import app.user.LiteUserRepository
import app.util.BackgroundBuilder
import app.util.InputUtils
import app.util.StatusBarUtils

/**
 * setting->edit
 *
 * */
class ChatSettingEditorActivity : BasicActivity() {

    private lateinit var binding: EditPageBinding

    private val viewModel by viewModels<BlacklistViewModel>()
    /**
     * Both stay empty when the matching extra is absent, so later steps never see null.
     */
    private var uid: String = ""
    private var remark: String = ""

    private fun readIntentExtras() {
        uid = intent.getStringExtra("uid") ?: ""
        remark = intent.getStringExtra("name") ?: ""
    }

    private fun initViews() {
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        // Pushes the toolbar down by the status bar height so it is not drawn under the status
        // bar.
        with(binding.toolBar.layoutParams as ViewGroup.MarginLayoutParams) {
            topMargin = statusBarHeight
            binding.toolBar.layoutParams = this
        }
        // Qualified so the app's string helper is used instead of Activity.getString
        binding.tvTitle.text = app.navigation.getString(R.string.im_setting_remark)

        BackgroundBuilder(binding.tvConfirm).setBackgroundColor(
            resolveIntRes(R.color.color_F02436),
            dpToPx(14)
        )

        binding.editText.setText(remark)
        BackgroundBuilder(binding.editText).setBackgroundColor(
            resolveIntRes(R.color.color_F0F2F5),
            dpToPx(18)
        )
        // Focus comes first so the keyboard, shown 200 ms later, opens for this field.
        binding.editText.requestFocus()
        InputUtils.showKeyboardDelayed(binding.editText, 200)

        // Each button ignores repeated taps within 700 ms of its last accepted tap.
        binding.ivBack.setOnClickListener(FinishClickListener(binding.ivBack, 700L, this))
        binding.tvConfirm.setOnClickListener(SaveClickListener(binding.tvConfirm, 700L, this))
    }

    private fun saveRemark() {
        val inputName = binding.editText.text.toString().trim()
        // An empty or non-numeric uid becomes 0, and that 0 is still sent.
        val id = uid.toIntOrNull() ?: 0
        viewModel.setRemark(id, inputName, {
            // Inside the coroutine the local remark is stored and the session notified before the
            // result is set and the activity finishes.
            lifecycleScope.launch {
                LiteUserRepository.setChatRemark(inputName, id)
                SessionManager.sendOppositeId(id)
                val intent = Intent()
                intent.putExtra("name", inputName)
                // The caller receives result code 1 and reads the new remark from the "name"
                // extra.
                setResult(1, intent)
                finish()
            }
        }, {
            // On failure only a toast appears, and the screen stays open so the user can retry.
            showToastRes(R.string.error)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_setting_editor)
        readIntentExtras()
        initViews()
    }

    companion object {
        /** Lets the confirm listener run the private save action. */
        fun onConfirmClick(activity: ChatSettingEditorActivity) {
            activity.saveRemark()
        }
    }
}
