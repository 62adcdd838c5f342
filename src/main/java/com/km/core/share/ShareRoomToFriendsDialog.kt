/*
 * Shows a bottom sheet where the user picks up to ten friends and sends each of them a share
 * message for a room. showWithRoom stores the room and opens the dialog. initData loads the friend
 * list into the adapter, and initViews wires up the close and share buttons. Each tap on a row
 * goes through itemClickListener2, which keeps selectedUids, each item's choose flag and the
 * counter text in step. Sharing sends one message per selected uid through LiveRoomHost, then
 * closes the dialog.
 */
package com.km.core.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.km.core.R
import com.km.core.dialog.base.BottomDialogFragment
import com.km.core.model.ShareFriendsItem
import com.km.core.model.ShareRoomItem
import com.km.core.model.UserInfo
import session.UserSession
import app.binding.ShareSheetBinding
import app.binding.UserHeadBinding
import app.live3.LiveRoomHost
import app.navigation.resolveIntRes
import app.media.ui.singleClick
import app.navigation.toRoundedPx
import app.navigation.toast
import app.navigation.toastRes
import org.json.JSONException
import org.json.JSONObject
import app.photo.adapter.BindingListAdapter
import app.photo.adapter.BindingViewHolder
import com.therouter.TheRouter
import app.sharefriends.ShareFriendsViewModel
import app.userhead.UserHeadState

class ShareRoomToFriendsDialog : BottomDialogFragment() {

    /**
     * The binding is created on first access; onCreateView returns its root, so views and the
     * dialog share this one instance.
     */
    private val binding: ShareSheetBinding by lazy { createBinding() }
    private val viewModel: ShareFriendsViewModel by viewModels()
    /**
     * Set only through showWithRoom; when null, buildShareParams returns an empty JSONObject.
     */
    private var roomItem: ShareRoomItem? = null

    // 多选相关
    private val selectedUids = mutableListOf<Int>()
    /**
     * Once ten uids are held, taps on unselected rows are ignored.
     */
    private val maxSelection = 10

    private val adapter: FriendListAdapter by lazy { createAdapter() }

    private class FriendListAdapter(layoutId: Int) : BindingListAdapter<ShareFriendsItem>(layoutId) {
        var itemClickListener2: ((ShareFriendsItem?, Int) -> Unit)? = null

        override fun bindItemAt(item: ShareFriendsItem, holder: BindingViewHolder, position: Int) {
            super.bindItemAt(item, holder, position)
            val binding = holder.getBinding<UserHeadBinding>()
            val userInfo = item.getUserInfo()

            binding.apply {
                avatarView.bindState(UserHeadState(img = userInfo?.headImg))
                nickText.text = userInfo?.nick ?: ""
                // Reflects the flag that selectFriend and deselectFriend flip before calling
                // notifyItemChanged, so the redrawn row shows the new state.
                chooseIcon.isSelected = item.choose
                root.singleClick(700L) {
                    itemClickListener2?.invoke(item, position)
                }
            }
        }
    }

    fun showWithRoom(supportFragmentManager: FragmentManager, roomItem: ShareRoomItem?) {
        // Stored before show so the room is already present when a share is built.
        this.roomItem = roomItem
        show(supportFragmentManager, "ShareRoomToFriendsDialog")
    }

    override fun initData() {
        super.initData()
        loadFriends()
    }

    override fun initViews() {
        super.initViews()

        binding.emptyView.apply {
            setBackgroundImg(R.drawable.img_default_blank)
            setNoDataText(R.string.empty_hint)
            setTextSize(13)
            setTextColor(resolveIntRes(R.color.color_858693))
        }
        binding.apply {
            ivClose.singleClick(700L) { dismiss() }
            tvTitle.text = getText(R.string.share_to_friends)
            tvShare.text = getText(R.string.share)
            tvShare.singleClick(700L) { submitShare() }
        }

        setupRecyclerView()
    }

    override fun getDialogHeight(): Int = 466.toRoundedPx

    private fun setupRecyclerView() {
        binding.recycler.adapter = adapter
        adapter.apply {
            // choose is the state the tap asks for. For example, with 3 selected, a tap on an
            // unselected friend selects it and the counter reads (4/10). With 10 selected, the
            // same tap does nothing. A tap on a selected friend deselects it.
            itemClickListener2 = loop@{ item, position ->
                if (item == null) return@loop
                val choose = !item.choose
                val uid = item.getUserInfo()?.uid!!
                if (choose && selectedUids.size < maxSelection && !selectedUids.contains(uid)) {
                    selectFriend(item, position, uid)
                    item.getUserInfo()?.let { user ->
                        // Takes the selection back if this friend cannot receive the share
                        viewModel.checkShareVersion(uid) {
                            onShareFailed(item, position, uid, user)
                        }
                    }
                    return@loop
                }
                // Reached when selecting was refused (limit hit or uid already held), or when the
                // uid to deselect is not tracked; in both cases nothing changes.
                if (choose || !selectedUids.contains(uid)) return@loop

                deselectFriend(item, position, uid)
            }
        }
    }

    /**
     * Updates the item flag, the row, the uid list, the share button's enabled state and the
     * counter together, so they cannot drift apart.
     */
    private fun selectFriend(item: ShareFriendsItem, position: Int, uid: Int) {
        item.choose = true
        adapter.notifyItemChanged(position)
        selectedUids.add(uid)
        binding.tvShare.isEnabled = selectedUids.size > 0
        binding.tvShareCount.text = "(${selectedUids.size}/$maxSelection)"
    }

    private fun deselectFriend(item: ShareFriendsItem, position: Int, uid: Int) {
        item.choose = false
        adapter.notifyItemChanged(position)
        // On a MutableList<Int>, remove takes the uid as a value, not an index.
        selectedUids.remove(uid)
        binding.tvShare.isEnabled = selectedUids.size > 0
        binding.tvShareCount.text = "(${selectedUids.size}/$maxSelection)"
    }

    private fun onShareFailed(item: ShareFriendsItem, position: Int, uid: Int, user: UserInfo) {
        deselectFriend(item, position, uid)
        // Fills the friend's nick into the localized message before showing it as a toast.
        val errMsg = String.format(getString(R.string.share_fail_for_version), user.nick)
        toast(errMsg)
    }

    private fun loadFriends() {
        // On success, the list replaces the adapter items and the empty view shows only for an
        // empty list. On failure, the empty view is shown and the old items stay.
        viewModel.loadFriendsList({ friends ->
            adapter.setItems(friends)
            if (friends.isEmpty()) {
                binding.emptyView.show()
            } else {
                binding.emptyView.hide()
            }
        }, { binding.emptyView.show() })
    }

    private fun submitShare() {
        if (selectedUids.size > 0) {
            sendShareMessages()
        }
    }

    private fun sendShareMessages() {
        // One message per selected uid. A room of type 1 uses the chat-room text; any other type,
        // or a null room, uses the live-room text.
        for (uid in selectedUids) {
            val shareParam = buildShareParams()
            val shareTip = UserSession.getString(
                if (roomItem?.type == 1) {
                    R.string.share_chat_room_desc
                } else {
                    R.string.share_live_room_desc
                }
            )
            val host: LiveRoomHost = TheRouter.get(LiveRoomHost::class.java)!!
            // The uid goes in as a string to address the recipient.
            host.sendMessage(shareTip!!, shareParam, uid.toString(), null)
        }
        // Runs once after the loop, then closes the dialog.
        toastRes(R.string.share_success)
        dismiss()
    }

    private fun buildShareParams(): JSONObject {
        val shareParam = JSONObject()
        // Copies the room fields under fixed keys; the payload has no entries when roomItem is
        // null.
        roomItem?.let { room ->
            try {
                shareParam.put("type", room.type)
                shareParam.put("rid", room.rid)
                shareParam.put("uid", room.uid)
                shareParam.put("roomName", room.roomName)
                shareParam.put("nick", room.nick)
                shareParam.put("cover", room.cover)
                shareParam.put("headImg", room.headImg)
                shareParam.put("num", room.num)
            } catch (e: JSONException) {
            }
        }
        return shareParam
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    private fun createAdapter() = FriendListAdapter(R.layout.item_share_user_to_friends_multiple_choice)

    /**
     * Inflated with no parent and without attaching, because the dialog framework places the
     * returned root.
     */
    private fun createBinding() = DataBindingUtil.inflate<ShareSheetBinding>(
        layoutInflater,
        R.layout.dialog_share_friends_list_multiple_choices,
        null,
        false
    )
}
