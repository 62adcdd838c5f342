/*
 * Shows a bottom sheet where the user picks up to ten friends and sends each of them a web share
 * card. Friends are loaded through the view model and placed in the adapter. A tap on a row goes
 * to handleItemClick, which flips the item's choose flag, records the uid and updates the share
 * button and count label. It then asks the view model to check that friend's version and undoes
 * the choice if the check fails. The share button sends one command per selected uid, built from
 * the shareItem passed to showDialog, then shows a toast and closes.
 */
package com.km.core.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.binding.ShareSheetBinding
import app.binding.UserHeadBinding
import app.live3.LiveRoomHost
import app.photo.adapter.BindingListAdapter
import app.photo.adapter.BindingViewHolder
import app.sharefriends.ShareFriendsViewModel
import app.userhead.UserHeadState
import com.km.core.R
import com.km.core.dialog.base.BottomDialogFragment
import com.km.core.model.ShareFriendsItem
import com.km.core.model.ShareWebItem
import com.km.core.model.UserInfo
import session.UserSession
import app.navigation.getTagLong
import app.navigation.resolveIntRes
import app.navigation.setTagLong
import app.navigation.toRoundedPx
import app.navigation.toast
import app.navigation.toastRes
import org.json.JSONException
import org.json.JSONObject
import com.therouter.TheRouter

    class ShareWebToFriendsDialog : BottomDialogFragment() {
        private var shareItem: ShareWebItem? = null
    private val binding by lazy { createBinding() }
    private val viewModel: ShareFriendsViewModel by viewModels()
        /**
         * Uids of the chosen friends, in the order they were picked. This list and each item's
         * choose flag must change together, and selectFriend and deselectFriend do both.
         */
        private val selectedUids = ArrayList<Int>()

        /**
         * Limit on how many friends can be chosen. It is also the denominator in the count label,
         * for example "(3/10)".
         */
        private val maxSelectCount = 10

        class FriendsAdapter(
            layoutId: Int
        ) : BindingListAdapter<ShareFriendsItem>(layoutId) {
            var onItemClick: ((ShareFriendsItem, Int) -> Unit)? = null
            override fun bindItemAt(
                item: ShareFriendsItem,
                holder: BindingViewHolder,
                position: Int
            ) {
                super.bindItemAt(item, holder, position)
                val itemBinding = holder.getBinding<UserHeadBinding>()
                itemBinding.avatarView.bindState(UserHeadState(img = item.getUserInfo()?.headImg))
                itemBinding.nickText.text = item.getUserInfo()?.nick ?: ""
                itemBinding.chooseIcon.isSelected = item.choose
                val root = itemBinding.root
                // 700ms 内防重复点击
                root.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    // Ignores a tap within 700 ms of the last accepted one, using the time stored
                    // in the view's tag, while a Checkable root always passes. With the last tap
                    // at 1000 ms, a tap at 1500 is dropped and a tap at 1701 is accepted.
                    if (currentTimeMillis - root.getTagLong() > 700L || root is Checkable) {
                        root.setTagLong(currentTimeMillis)
                        // position is captured when the row is bound, and it is later passed to
                        // notifyItemChanged.
                        onItemClick?.invoke(item, position)
                    }
                }
            }
        }

    private val adapter by lazy { createAdapter() }
        private fun createAdapter() = FriendsAdapter(
            R.layout.item_share_user_to_friends_multiple_choice
        )

        private fun createBinding() = DataBindingUtil.inflate<ShareSheetBinding>(
            layoutInflater,
            R.layout.dialog_share_friends_list_multiple_choices,
            null,
            false
    )

        private fun setupRecycler() {
            binding.recycler.adapter = adapter
            adapter.onItemClick = { item, position ->
                handleItemClick(item, position)
            }
        }

        private fun handleItemClick(item: ShareFriendsItem?, position: Int) {
            item ?: return
            val isChecking = !item.choose
            // Throws if the item has no user info, because every later step is keyed by this uid.
            val uid = item.getUserInfo()?.uid!!
            when {
                // A new choice goes through only while under the limit and if the uid is not
                // already held. With ten chosen, a tap on an unchosen friend does nothing.
                isChecking && selectedUids.size < maxSelectCount && !selectedUids.contains(uid) -> {
                    // 选中
                    selectFriend(item, position, uid)
                    val userInfo = item.getUserInfo() ?: return
                    // The selection is shown right away. This callback undoes it and names the
                    // friend in a toast.
                    viewModel.checkShareVersion(uid) {
                        // 请求失败，取消选中
                        showShareFail(item, position, uid, userInfo)
                    }
                }

                // Unchecking acts only when the uid is being tracked, so the list and the flags
                // stay in step.
                !isChecking && selectedUids.contains(uid) -> {
                    // 取消选中
                    deselectFriend(item, position, uid)
                }
            }
        }

        private fun showShareFail(
            item: ShareFriendsItem,
            position: Int,
            uid: Int,
            userInfo: UserInfo
        ) {
            // Undoes the choice before the toast, so the count and the button already show the
            // rollback.
            deselectFriend(item, position, uid)
            val tip = String.format(getString(R.string.share_fail_for_version), userInfo.nick)
            toast(tip)
        }

        private fun selectFriend(
            item: ShareFriendsItem,
            position: Int,
            uid: Int
        ) {
            item.choose = true
            adapter.notifyItemChanged(position)
            selectedUids.add(uid)
            // The share button is enabled only while at least one friend is chosen.
            binding.tvShare.isEnabled = selectedUids.size > 0
            binding.tvShareCount.text = "(${selectedUids.size}/${maxSelectCount})"
        }

        private fun deselectFriend(
            item: ShareFriendsItem,
            position: Int,
            uid: Int
        ) {
            item.choose = false
            adapter.notifyItemChanged(position)
            selectedUids.remove(uid)
            binding.tvShare.isEnabled = selectedUids.size > 0
            binding.tvShareCount.text = "(${selectedUids.size}/${maxSelectCount})"
        }

        private fun shareToFriends() {
            if (selectedUids.size > 0) {
                selectedUids.forEach { uid ->
                    val shareJson = buildShareJson()
                    val title = UserSession.getString(R.string.group_purchasing_share)
                    // Each uid is passed as a string target, with the group-purchasing string as
                    // the title.
                    TheRouter.get(LiveRoomHost::class.java)!!.sendCommand(
                        title!!,
                        shareJson,
                        uid.toString(),
                        null
                    )
                }
                // The success toast and dismiss run once, after the loop has sent to every
                // selected uid.
                toastRes(R.string.share_success)
                dismiss()
            }
        }

        private fun buildShareJson(): JSONObject {
            val jsonObject = JSONObject()
            // With no shareItem, the returned object is empty. If showDialog was not used, the
            // friends receive an empty payload.
            shareItem?.let { shareItem ->
                try {
                    jsonObject.put("shareInsideUrl", shareItem.shareInsideUrl)
                    jsonObject.put("share_title", shareItem.share_title)
                    jsonObject.put("share_content", shareItem.share_content)
                    jsonObject.put("share_image", shareItem.share_image)
                } catch (e: JSONException) {
                    // ignore
                }

            }
            return jsonObject
        }

        /**
         * 466 converted with toRoundedPx, so the height follows screen density.
         */
        override fun getDialogHeight(): Int  = 466.toRoundedPx()


        /**
         * Use this instead of show(), because it stores shareItem before the sheet appears.
         */
        fun showDialog(supportFragmentManager: FragmentManager, shareItem: ShareWebItem?) {
            this.shareItem = shareItem
            // This tag differs from the class name, so any lookup by tag must use this exact
            // string.
            super.show(supportFragmentManager, "ShareRoomToFriendsDialog")
        }

        override fun initViews() {
            super.initViews()
            // Styles the placeholder that updateFriendsList shows or hides.
            binding.emptyView.apply {
                setBackgroundImg(R.drawable.img_default_blank)
                setNoDataText(R.string.empty_hint)
                setTextSize(13)
                setTextColor(resolveIntRes(R.color.color_858693))
            }
            val ivClose = binding.ivClose
            // 700ms 内防重复点击
            ivClose.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Same 700 ms tap guard as the list rows, here guarding dismiss.
                if (currentTimeMillis - ivClose.getTagLong() > 700L || ivClose is Checkable) {
                    ivClose.setTagLong(currentTimeMillis)
                    dismiss()
                }
            }
            binding.tvTitle.text = getText(R.string.share_to_friends)
            binding.tvShare.text = getText(R.string.share)
            val tvShare = binding.tvShare
            tvShare.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // The guard stops a quick double tap from sending every command twice.
                if (currentTimeMillis - tvShare.getTagLong() > 700L || tvShare is Checkable) {
                    tvShare.setTagLong(currentTimeMillis)
                    shareToFriends()
                }
            }
            // Attaches the adapter and connects row taps to handleItemClick.
            setupRecycler()
        }

        private fun updateFriendsList(list: List<ShareFriendsItem>) {
            // Replaces the adapter items. An empty list shows the empty view instead.
            adapter.setItems(list)
            if (list.isEmpty()) {
                binding.emptyView.show()
            } else {
                binding.emptyView.hide()
            }
        }

        /**
         * A failed load leaves the current list and empty view as they are.
         */
        private fun onFriendsLoadFailed() {
        }

        private fun loadFriends() {
            // The first callback gets the loaded list and the second runs on failure.
            viewModel.loadFriendsList({
                updateFriendsList(it)
            }, {
                onFriendsLoadFailed()
            })
        }


        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            // binding is created lazily, so this first access inflates the layout once and the
            // same root is reused afterwards.
            return binding.root
        }

        override fun initData() {
            super.initData()
            // Starts the friends request, whose results arrive through updateFriendsList.
            loadFriends()
        }
    }
