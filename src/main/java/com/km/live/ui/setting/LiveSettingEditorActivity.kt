/*
 * Lets the user edit a live room's name. The input is prefilled with the launching intent's "name"
 * extra. On submit, the trimmed text goes to RoomCreateViewModel.createRoom together with the room
 * id from RoomViewModel. The lambda given to createRoom returns the name under result code 1200
 * and closes the screen, while the clear button only closes it. readRoomName must run before
 * initViews, because initViews copies roomName into the input.
 */
package com.km.live.ui.setting

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Checkable
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import com.km.core.base.BasicActivity
import com.km.live.R
import com.km.live.ui.room.RoomViewModel
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider
import app.live.databinding.EditBinding
import app.navigation.dpToPx
import app.navigation.getTagLong
import app.navigation.resolveIntRes
import app.navigation.setTagLong
import app.util.BackgroundBuilder
import app.util.InputUtils
import app.util.RoomNameUtils
import app.util.StatusBarUtils
import app.live.viewmodel.RoomCreateViewModel

class LiveSettingEditorActivity : BasicActivity() {

    /**
     * Built from ViewModelStoreProvider and ViewModelFactoryProvider rather than this activity's
     * own store, unlike editorViewModel, so the instance and its roomId come from wherever that
     * store is kept.
     */
    private val roomViewModel by ViewModelLazy(
        RoomViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider,
    )
    private val editorViewModel by viewModels<RoomCreateViewModel>()
    private lateinit var binding: EditBinding
    /**
     * Empty when the intent carries no "name" extra, since readRoomName maps a missing extra to
     * "".
     */
    private var roomName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_setting_editor)
        readRoomName()
        initViews()
    }

    private fun readRoomName() {
        roomName = intent.getStringExtra("name").orEmpty()
    }

    private fun initViews() {
        // The top margin is set to the status bar height so the content starts below it; the cast
        // throws if the root's layout params are not MarginLayoutParams.
        val height = StatusBarUtils.getStatusBarHeight(this)
        val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = height
        binding.root.layoutParams = params

        binding.cancelText.setText(app.navigation.getString(R.string.live_setting_topic))

        BackgroundBuilder(binding.submitText).setBackgroundColor(resolveIntRes(R.color.color_F02436),14.dpToPx())
        binding.input.setText(roomName)

        BackgroundBuilder(binding.input).setBackgroundColor(resolveIntRes(R.color.color_F0F2F5),18.dpToPx())
        // Focus is requested first so the keyboard, shown 200 ms later, opens for this input.
        binding.input.requestFocus()
        InputUtils.showKeyboardDelayed(binding.input, 200)
        // Clicks within 700 ms of the previous one are ignored
        val clearButton = binding.clearButton
        clearButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A Checkable view skips the interval check; otherwise the last accepted click time is
            // kept in the view's tag.
            if (currentTimeMillis - clearButton.getTagLong() > 700L || clearButton is Checkable) {
                clearButton.setTagLong(currentTimeMillis)
                finish()
            }
        }
        val tvConfirm = binding.submitText
        tvConfirm.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvConfirm.getTagLong() > 700L || tvConfirm is Checkable) {
                tvConfirm.setTagLong(currentTimeMillis)
                submitRoomName()
            }
        }
    }

    private fun submitRoomName() {
        // Leading and trailing spaces are removed before RoomNameUtils sees the text.
        val roomNameText = binding.input.text
            .toString()
            .trim()
        var newRoomName = RoomNameUtils
            .getRoomNameOrDefault(roomNameText)
        // The result is set and the screen closed only inside this lambda, so nothing is returned
        // to the caller until createRoom invokes it.
        editorViewModel.createRoom(newRoomName, roomViewModel.roomId) {
            setResult(
                1200,
                Intent().putExtra("name", newRoomName)
            )
            finish()
        }
    }
}
