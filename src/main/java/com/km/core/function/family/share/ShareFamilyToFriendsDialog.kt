/*
 * Bottom-sheet dialog that lists the user's friends, lets them pick up to ten, and sends each
 * picked friend a notice describing one family. The friend list arrives from ShareFriendsViewModel
 * and fills the adapter. Taps on rows go through onItemClick, which keeps each item's choose flag
 * and selectedUids in step. The share button then turns the family into JSON and sends it once per
 * selected uid. The family must be passed through show before the dialog opens, because
 * buildShareJson reads it only when sharing.
 */
package com.km.core.function.family.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.photo.adapter.BindingListAdapter
import app.photo.adapter.BindingViewHolder
import com.km.core.R
import com.km.core.dialog.base.BottomDialogFragment
import com.km.core.model.ShareFamilyItem
import com.km.core.model.ShareFriendsItem
import com.km.core.model.UserInfo
import app.live3.LiveRoomHost
import app.navigation.getTagLong
import app.navigation.resolveIntRes
import app.navigation.resolveStringRes
import app.navigation.setTagLong
import app.navigation.toRoundedPx
import app.navigation.toast
import app.navigation.toastRes
import org.json.JSONException
import org.json.JSONObject
import com.therouter.TheRouter
import app.sharefriends.ShareFriendsViewModel
import app.navigation.stringRes
import app.binding.ShareSheetBinding
import app.binding.UserHeadBinding
import app.userhead.UserHeadState

/**
 * 分享家族到好友
 * 包含好友列表，支持多选
 */
class ShareFamilyToFriendsDialog: BottomDialogFragment() {

    /**
     * Inflated once with no parent; onCreateView returns this same root, so every access to
     * binding touches the shown views.
     */
    private val binding by lazy {
       DataBindingUtil.inflate<ShareSheetBinding>(layoutInflater, R.layout.dialog_share_friends_list_multiple_choices, null, false)
    }

    private val viewModel: ShareFriendsViewModel by viewModels()
    
    // 最多选择人数
    private val maxCount = 10
    /**
     * Mirrors the items whose choose flag is true; only selectUser and deselectUser change it, so
     * the count label and button state follow it.
     */
    private val selectedUids = mutableListOf<Int>()
    
    // 家族信息
    private var familyItem: ShareFamilyItem? = null
    
    private val adapter by lazy { createAdapter() }

    /**
     * Stores the family before showing; with a null family the shared JSON is an empty object.
     */
    fun show(supportFragmentManager: FragmentManager, family: ShareFamilyItem?) {
        this.familyItem = family
        super.show(supportFragmentManager, "ShareRoomToFriendsDialog")
    }

    override fun initData() {
        super.initData()
        observeData()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        binding.emptyView.apply {
            setBackgroundImg(R.drawable.img_default_blank)
            setNoDataText(com.km.core.R.string.empty_hint)
            setTextSize(13)
            setTextColor(resolveIntRes(R.color.color_858693))
        }
        binding.ivClose.let { view ->
            view.setOnClickListener {
                // 700ms 内的重复点击不处理
                val currentTimeMillis = System.currentTimeMillis()
                // The last accepted click time is kept in the view's tag, so a second tap within
                // 700 ms is dropped unless the view is Checkable.
                if (currentTimeMillis - view.getTagLong() > 700L || view is Checkable) {
                    view.setTagLong(currentTimeMillis)
                    dismiss()
                }
            }
        }
        binding.tvTitle.setText(getText(R.string.share_to_friends))
        binding.tvShare.setText(getText(R.string.share))
        binding.tvShare.let { view ->
            view.setOnClickListener {
                // 700ms 内的重复点击不处理
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - view.getTagLong() > 700L || view is Checkable) {
                    view.setTagLong(currentTimeMillis)
                    submitSelection()
                }
            }
        }
        setupRecycler()
    }

    override fun getContentHeight(): Int {
        return 466.toRoundedPx()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    private fun observeData() {
        // The first callback receives the loaded list and fills the adapter; the second callback
        // does nothing.
        viewModel.loadFriendsList({ updateEmptyState(it) }, { })
    }

    /**
     * Shows the empty view only when the list has no items, so a first load of zero friends shows
     * the blank hint.
     */
    private fun updateEmptyState(list: List<ShareFriendsItem>) {
        adapter.setItems(list)
        if (list.isEmpty()) {
            binding.emptyView.show()
        } else {
            binding.emptyView.hide()
        }
    }

    private fun setupRecycler() {
        binding.recycler.adapter = adapter
        adapter.itemClickAction = { item, pos ->
            onItemClick(item, pos)
        }
    }
    
    /**
     * Toggles one row: an unchosen item is selected only while fewer than ten are picked, and a
     * chosen item is deselected. Example: with 10 uids selected, tapping an unchosen row changes
     * nothing. The item must carry user info, because the uid is read with !!.
     */
    private fun onItemClick(item: ShareFriendsItem?, pos: Int) {
        if (item == null) return
        val toSelect = !item.choose
        val uid = item.getUserInfo()?.uid!!
        
        if (toSelect && selectedUids.size < maxCount) {
            if (!selectedUids.contains(uid)) {
                selectUser(item, pos, uid)
                
                // 检查分享版本，失败时取消选中
                item.getUserInfo()?.let { userInfo ->
                    viewModel.checkShareVersion(uid) {
                        showShareFailure(item, pos, uid, userInfo)
                    }
                }
            }
        } else if (!toSelect && selectedUids.contains(uid)) {
            deselectUser(item, pos, uid)
        }
    }
    
    /**
     * 选择用户
     */
    private fun selectUser(item: ShareFriendsItem, pos: Int, uid: Int) {
        item.choose = true
        adapter.notifyItemChanged(pos)
        
        selectedUids.add(uid)
        // The button is enabled only while at least one uid is selected.
        binding.tvShare.isEnabled = selectedUids.size > 0
        // Shows the count against the limit, for example "(3/10)" after the third pick.
        binding.tvShareCount.text = "(${selectedUids.size}/$maxCount)"
    }
    
    /**
     * 取消选择用户
     */
    private fun deselectUser(item: ShareFriendsItem, pos: Int, uid: Int) {
        item.choose = false
        adapter.notifyItemChanged(pos)
        
        selectedUids.remove(uid)
        binding.tvShare.isEnabled = selectedUids.size > 0
        binding.tvShareCount.text = "(${selectedUids.size}/$maxCount)"
    }
    
    /**
     * 显示分享失败提示
     */
    private fun showShareFailure(item: ShareFriendsItem, pos: Int, uid: Int, user: UserInfo) {
        // Reuses deselectUser so the flag, list, button and label are restored together.
        deselectUser(item, pos, uid)
        val message = String.format(R.string.share_fail_for_version.resolveStringRes(), user.nick)
        toast(message)
    }

    /**
     * 提交分享 - 给每个选中的好友分别发送
     */
    private fun submitSelection() {
        // With nothing selected the tap does nothing and the dialog stays open.
        if (selectedUids.size > 0) {
            selectedUids.forEach { uid ->
                val content = buildShareJson()
                val type = stringRes(R.string.share_family)
                TheRouter.get(LiveRoomHost::class.java)!!.sendNotice(
                    type!!,
                    content,
                    uid.toString(),
                    null
                )
            }
            // The success toast and dismiss follow the loop directly, without waiting on any
            // result from sendNotice.
            toastRes(R.string.share_success)
            dismiss()
        }
    }
    
    /**
     * 构建分享 JSON 内容
     */
    private fun buildShareJson(): JSONObject {
        return JSONObject().apply {
            familyItem?.let { family ->
                try {
                    // A JSONException stops the remaining puts and is swallowed, so the object may
                    // hold only the fields added before it.
                    put("fid", family.fid)
                    put("avatar", family.avatar)
                    put("description", family.description)
                    put("memberNum", family.memberNum)
                    put("familyName", family.familyName)
                } catch (e: JSONException) {}
            }
        }
    }

    /**
     * The click action is a field of the adapter; setupRecycler assigns it, and rows bound before
     * that have a null action, so their taps do nothing.
     */
    private fun createAdapter() = object : BindingListAdapter<ShareFriendsItem>(R.layout.item_share_user_to_friends_multiple_choice) {
        var itemClickAction: ((ShareFriendsItem, Int) -> Unit)? = null
        override fun bindItemAt(item: ShareFriendsItem, holder: BindingViewHolder, position: Int) {
            super.bindItemAt(item, holder, position)
            val binding = holder.getBinding<UserHeadBinding>()
            // 设置头像
            binding.avatarView.bindState(UserHeadState(item.getUserInfo()?.headImg))
            binding.nickText.text = item.getUserInfo()?.nick ?: ""
            binding.chooseIcon.isSelected = item.choose
            
            binding.root.let { view ->
                view.setOnClickListener {
                    // 700ms 内的重复点击不处理
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - view.getTagLong() > 700L || view is Checkable) {
                        view.setTagLong(currentTimeMillis)
                        // Passes the position captured at bind time, which onItemClick hands to
                        // notifyItemChanged.
                        itemClickAction?.invoke(item, position)
                    }
                }
            }
        }
    }
}
