/*
 * A bottom dialog loads the current user's friends through ShareFriendsViewModel and sends the
 * profile held in sharePageItem to one chosen friend as an IM notify message. showWithItem stores
 * the profile and shows the dialog. onBindData then loads the friends into ShareFriendsAdapter,
 * and onBindDataDone sets up the empty view, the close button and the list. Tapping a row runs a
 * version check for that friend's uid; on success a confirm dialog opens, and confirming sends the
 * JSON from buildShareJson. showWithItem must run before a send, or the payload is an empty JSON
 * object.
 */
package com.quavovo.solrivo.function.user_page.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.databinding.AvatarNickBinding
import app.databinding.RecyclerPageBinding
import app.im3.ImMessageSender
import app.im3.MessageBuilder
import app.photo.adapter.BindingListAdapter
import app.photo.adapter.BindingViewHolder
import app.sharefriends.ShareFriendsViewModel
import app.userhead.UserHeadState
import com.km.core.common.dialog.ConfirmDialogFragment
import com.km.core.dialog.base.BottomDialogFragment
import com.km.core.model.ShareFriendsItem
import com.km.core.model.UserInfo
import com.km.tim.model.IMWrapTimMessage
import com.km.tim.model.ShareUserPageItem
import com.km.solrivo.R
import session.UserSession
import im.callback.ConversationEventListener
import toast.ToastUtil
import app.navigation.getTagLong
import app.navigation.resolveIntRes
import app.navigation.resolveStringRes
import app.navigation.setTagLong
import app.navigation.toRoundedPx
import app.navigation.toast
import org.json.JSONException
import org.json.JSONObject

class ShareUserToFriendsDialog : BottomDialogFragment() {
    /**
     * Inflated on first access with no parent, and onCreateView returns this same root.
     */
    private val binding:RecyclerPageBinding by lazy{
        DataBindingUtil.inflate<RecyclerPageBinding>(layoutInflater, R.layout.dialog_share_friends_list, null, false)
    }
    private val adapter: ShareFriendsAdapter by lazy {
        ShareFriendsAdapter()
    }
    /**
     * Replaced on each showConfirmDialog call and kept so onConfirmClicked can close the latest
     * one.
     */
    private var confirmDialog:ConfirmDialogFragment?=null
    private val viewModel: ShareFriendsViewModel by viewModels()

    /**
     * 所要分享的用户的信息数据
     */
    private var sharePageItem:ShareUserPageItem ? =null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * The item is only held in this field, so it must be set here before show.
     */
    fun showWithItem(manager: FragmentManager, item:ShareUserPageItem?){
        this@ShareUserToFriendsDialog.sharePageItem = item
        show(manager,"ShareUserToFriendsDialog")
    }

    override fun onBindData() {
        super.onBindData()
        loadFriends()
    }

    override fun onBindDataDone() {
        super.onBindDataDone()
        binding.run {
            emptyView.setBackgroundImg(R.drawable.img_default_blank)
            emptyView.setNoDataText(R.string.empty_hint)
            emptyView.setTextSize(13)
            emptyView.setTextColor(resolveIntRes(R.color.color_858693))
            imageView.setOnClickListener {
                // 防止重复点击
                val currentTimeMillis = System.currentTimeMillis()
                // A tap counts only if more than 700 ms have passed since the time stored in the
                // view's tag. For example, taps at 1000 and 1500 ms: the second is ignored because
                // 500 is not greater than 700. A view that implements Checkable skips this check.
                if (currentTimeMillis - imageView.getTagLong() > 700L || imageView is Checkable) {
                    imageView.setTagLong(currentTimeMillis)
                    dismiss()
                }
            }
            hintText.text = getText(R.string.share_to_friends)
            setupList()
        }
    }

    /**
     * 获取控件的实际显示宽度
     */
    override fun getRealWidth(): Int {
        // Fixed width of 466 units converted to rounded pixels.
        return 466.toRoundedPx()
    }

    /**
     * 用户没有达到可版本显示这个用户的资料
     */
    private fun showShareFailure(userInfo: UserInfo){
        val string = R.string.share_fail_for_version.resolveStringRes()
        val rawText = String.format(string,userInfo.nick)
        toast(context,rawText)
    }

    private fun loadFriends(){
        viewModel.loadFriendsList(
            successCallback = {list->
                onFriendsLoaded(list)
            },
            failureCallback = {
                onFriendsLoadError()
            }
        )
    }
    private fun onFriendsLoaded(list:List<ShareFriendsItem>){
        adapter.setItems(list)
        // The adapter always gets the list first; the empty view then reflects whether that list
        // is empty.
        if(list.isEmpty()){
            binding.emptyView.show()
        }else{
            binding.emptyView.hide()
        }
    }
    private fun onFriendsLoadError(){
    }
    private fun sendShareMessage(item: ShareFriendsItem?){
        // The loading view is hidden in onResult for every result code.
        binding.loadingView.show()
        val shareJson = buildShareJson()

        val shareUserDesc = UserSession.getString(R.string.share_user_desc)

        ImMessageSender.getInstance()
            .sendV2Message(MessageBuilder.createNotifyMessage(shareUserDesc,shareJson,70),
                item?.getUserInfo()?.uid.toString(),
                null,object :ConversationEventListener{
                    override fun onResult(
                        code: Int,
                        wrapMsg: IMWrapTimMessage?
                    ) {
                        binding.loadingView.hide()
                        // Only code 100 counts as success. Any other code hides the loading view
                        // but keeps the dialog open with no toast.
                        if(code == 100){
                            ToastUtil.show(activity,R.string.share_success.resolveStringRes())
                            dismiss()
                        }
                    }

                }
            )
    }
    private fun buildShareJson(): JSONObject {
        val jsonData = JSONObject()
        try {
           // If sharePageItem is null, this block is skipped and an empty object is returned. A
           // JSONException is swallowed, so any fields added before it stay in the object.
           sharePageItem?.run {
               jsonData.put("uid",uid)
               jsonData.put("nick",nick)
               jsonData.put("headImg",headImg)
               jsonData.put("simpleInfo",simpleInfo)
           }
        } catch (e: JSONException) {
        }
        return jsonData
    }

    private fun showConfirmDialog(item: ShareFriendsItem?){
        confirmDialog = ConfirmDialogFragment.create(
            title = R.string.tip.resolveStringRes(),
            message = String.format(R.string.share_to_friend_tips.resolveStringRes(),item?.getUserInfo()?.nick),
            confirmText = R.string.confirm2.resolveStringRes(),
            cancelText = R.string.cancel.resolveStringRes(),
            onClickConfirm = {
                onConfirmClicked(item,it)
            }
        )
        // Shown through childFragmentManager, so it is nested under this dialog.
        confirmDialog?.show(childFragmentManager,"ConfirmDialogFragment")
    }

    private fun onConfirmClicked(item: ShareFriendsItem?,dialog:DialogFragment){
        // Sending starts first, then the confirm dialog is closed through the stored field.
        sendShareMessage(item)
        confirmDialog?.dismiss()
    }

    /**
     * 设置列表
     */
    private fun setupList(){
        binding.recyclerView.run {
            adapter = this@ShareUserToFriendsDialog.adapter
            // The row listener reads this property at click time, so rows bound before this
            // assignment still reach onItemClicked.
            this@ShareUserToFriendsDialog.adapter.itemClickListener5 = {item,position->
                onItemClicked(item,position)
            }
        }
    }

    /**
     * 分享用户的页面加入指定好友
     */
    private fun onItemClicked(item: ShareFriendsItem?, position: Int) {
        // Rows without user info are ignored. The version check on the friend's uid decides
        // between the confirm dialog and a failure toast showing that friend's nick.
        item?.getUserInfo()?.let { userInfo ->

            viewModel.checkVersionAndLoad(userInfo.uid,
                successCallback = {
                    showConfirmForItem(item)
                },
                failureCallback = {
                    showShareFailure(userInfo)
                })
        }
    }

    private fun showConfirmForItem(item: ShareFriendsItem?) {
        showConfirmDialog(item)
    }

    class ShareFriendsAdapter:BindingListAdapter<ShareFriendsItem>
        (R.layout.item_share_user_to_friends){
        /**
         * Called with the tapped item and the position it was bound at.
         */
        var itemClickListener5:((ShareFriendsItem,Int) -> Unit)?=null
        override fun bindItemAt(
            item: ShareFriendsItem,
            holder: BindingViewHolder,
            position: Int
        ) {
            super.bindItemAt(item, holder, position)
            val con = holder.getBinding<AvatarNickBinding>()
            con.run {
                avatar.bindState(UserHeadState(item.getUserInfo()?.headImg))
                // A missing nick shows as empty text.
                nickLayout.text = item.getUserInfo()?.nick ?: ""
                root.setOnClickListener {
                    // 防止重复点击
                    val currentTimeMillis = System.currentTimeMillis()
                    // Same 700 ms throttle as the close button, timed per row through the root
                    // view's tag.
                    if (currentTimeMillis - root.getTagLong() > 700L || root is Checkable) {
                        root.setTagLong(currentTimeMillis)
                        itemClickListener5?.invoke(item,position)
                    }
                }
            }
        }
    }
}
