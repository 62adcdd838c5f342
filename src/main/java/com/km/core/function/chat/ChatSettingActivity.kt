package com.km.core.function.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.binding.RoomTopicBinding
import app.imagepick.BottomListDialogs
import app.imagepick.ImagePicker
import app.liveroom.LiveRoomController
import com.bumptech.glide.Glide
import com.km.core.R
import com.km.core.base.BasicActivity
import com.km.core.function.chat.viewmodel.ChatSettingViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.launch
import lifecycle2.EventBus
import lifecycle2.bindEventList

/**
 * Settings page of the voice room the user owns ("/talkRoom/settingPage", opened from the room's
 * title and its Info tool): room cover, room name and room label.
 */
@AndroidEntryPoint(BasicActivity::class)
class ChatSettingActivity : Hilt_ChatSettingActivity() {

    private lateinit var binding: RoomTopicBinding

    private val viewModel by viewModels<ChatSettingViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_room_setting)
        showRoom()

        // Cover: picked and cropped to 480x480 by ImagePicker; the file comes back as event 108.
        binding.itemCover.setOnClickListener {
            ImagePicker.setCutWidth(480)
            ImagePicker.setCutHeight(480)
            ImagePicker.pickImage(this, "crop_portrait.jpg")
        }
        // Name: edited in ChatRoomSettingEditorActivity, which answers with result code 1200.
        binding.itemTopic.setOnClickListener {
            startActivityForResult(
                Intent(this, ChatRoomSettingEditorActivity::class.java)
                    .putExtra("name", binding.topicText.text.toString()),
                REQUEST_NAME
            )
        }
        // Label: one of the labels the server offers.
        binding.itemLabel.setOnClickListener {
            viewModel.fetchRoomList({ labels -> showLabels(labels) }, null)
        }

        EventBus.getInstance().bindEventList(this, intArrayOf(108)) { event ->
            // A null or non-File payload is ignored.
            val file = event.data as? File ?: return@bindEventList
            viewModel.uploadAvatar(file)
        }

        lifecycleScope.launch {
            launch {
                viewModel.isLoading.collect { loading ->
                    binding.loadingView.visibility = if (loading) View.VISIBLE else View.GONE
                }
            }
            // The uploaded cover's display url, emitted once the room has taken it.
            launch {
                viewModel.result.collect { url ->
                    Glide.with(this@ChatSettingActivity).load(url).into(binding.cover)
                }
            }
        }
    }

    /** Fills the three items from the joined room. */
    private fun showRoom() {
        val roomInfo = LiveRoomController.joinResult?.roomInfo
        if (roomInfo != null) {
            Glide.with(this).load(roomInfo.cover).into(binding.cover)
            binding.topicText.text = roomInfo.rName
        }
        binding.roomLabel.text = LiveRoomController.currentRoom?.tag?.name ?: ""
    }

    private fun showLabels(labels: List<livemodel.NodeAppender>) {
        if (labels.isEmpty()) return
        val items = labels.map { BottomListDialogs.DialogItem(it.name, false, 0) }
        BottomListDialogs.createDialog(this, items) { parent, _, position, _ ->
            // createDialog keeps the dialog as the list view's tag.
            (parent.tag as? android.app.Dialog)?.dismiss()
            val label = labels[position]
            viewModel.performTagAction(label.id, { binding.roomLabel.text = label.name }, null)
        }.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_NAME) {
            if (resultCode == 1200 && data != null) {
                val name = data.getStringExtra("name") ?: return
                binding.topicText.text = name
                viewModel.updateTitle(name)
            }
        } else {
            // Camera, gallery and crop results; the cropped file is posted as event 108.
            ImagePicker.onActivityResult(this, requestCode, resultCode, data)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        ImagePicker.onCameraPermissionResult(grantResults, this)
    }

    private companion object {
        const val REQUEST_NAME = 1200
    }
}
