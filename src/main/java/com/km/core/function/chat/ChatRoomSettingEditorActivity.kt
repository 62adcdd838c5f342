/*
 * Lets the user edit a chat room name and returns it to the caller. onCreate binds the layout,
 * reads the current name from the "name" extra, then styles the views and focuses the input. The
 * confirm label calls doFinish, which normalizes the text and sets result 1200, while the back
 * icon just finishes without a result. getName must run before setViews, because setViews copies
 * name into the input.
 */
package com.km.core.function.chat

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.InputBinding
import com.km.core.R
import com.km.core.base.BasicActivity
import app.navigation.dpToPx
import app.navigation.resolveIntRes
import app.navigation.resolveStringRes
import app.util.BackgroundBuilder
import app.util.InputUtils
import app.util.RoomNameUtils
import app.util.StatusBarUtils

/**
 *  房间名称编辑页面
 */
class ChatRoomSettingEditorActivity : BasicActivity() {

    /**
     * Stays empty when the intent carries no "name" extra.
     */
    private var name = ""

    private lateinit var binding: InputBinding

    private fun getName() {
        name = intent.getStringExtra("name") ?: ""
    }

    private fun setViews() {
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        // The container's top margin equals the status bar height, so its content starts below the
        // status bar.
        val params = binding.container.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = statusBarHeight
        binding.container.layoutParams = params

        binding.valueText.text = R.string.chat_room_name.resolveStringRes()

        BackgroundBuilder(binding.labelText)
            .setBackgroundColor(resolveIntRes(R.color.color_F02436), dpToPx(14))
        binding.input!!.setText(name)

        BackgroundBuilder(binding.input!!).setBackgroundColor(resolveIntRes(R.color.color_F0F2F5), dpToPx(18))
        binding.input!!.requestFocus()
        InputUtils.showKeyboardDelayed(binding.input!!, 200)

        // Both listeners share a 700 ms window kept in each view's tag, so rapid taps cannot
        // finish or confirm twice.
        binding.icon.setOnClickListener(DebouncedFinishClickListener(binding.icon, 700L ,this@ChatRoomSettingEditorActivity))
        binding.labelText.setOnClickListener(DebouncedConfirmClickListener(binding.labelText, 700L,this@ChatRoomSettingEditorActivity))
    }

    internal fun doFinish() {
        // Leading and trailing spaces are removed before RoomNameUtils picks the name. Its
        // returned value, not the raw text, goes back as the "name" extra.
        val text = binding.input!!.text.toString().trim()
        val validName = RoomNameUtils.instance.getRoomNameOrDefault(text)
        val data = Intent()
        data.putExtra("name", validName)
        // Callers must check for result code 1200 rather than RESULT_OK.
        setResult(1200, data)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<InputBinding>(this, R.layout.activity_chat_room_setting_editor)
        getName()
        setViews()
    }
}
