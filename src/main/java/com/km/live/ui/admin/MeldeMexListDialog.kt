/*
 * Shows a bottom dialog listing users of the current room, fetched by adminViewModel.loadList with
 * role id 400, where each row's button opens a confirmation that removes that user. loadData
 * starts the first fetch. Pull-to-refresh and a successful removal both run loadAdmins again, and
 * its success callback refills the adapter, the count text and the empty view. A removal sends the
 * user's uid with 300 to adminViewModel.loadPage while loadingView is shown. Tapping the title
 * opens MeldeMexSearchDialog and closes this dialog.
 */
package com.km.live.ui.admin

import app.photo.adapter.BindingListAdapter
import app.photo.adapter.BindingViewHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelLazy
import com.km.core.common.dialog.ConfirmDialogFragment
import com.km.core.dialog.base.BottomDialogFragment
import com.km.live.R
import com.km.live.model.LiveLimit
import com.km.live.ui.room.LiveRoomActivity
import com.km.live.ui.room.RoomViewModel
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider
import app.live.databinding.EmptyLoadingBaseBinding
import app.live.databinding.UserCardBinding
import app.meldemex.MeldeMexViewModel
import app.liveroom.LiveRoomController
import app.navigation.dpToPx
import app.navigation.getTagLong
import app.navigation.resolveIntRes
import app.navigation.resolveStringRes
import app.navigation.setTagLong
import app.navigation.toRoundedPx
import order.UserProfile
import order.toGuardInfo
import order.toSingerTitleInfo
import app.userhead.UserHeadState
import app.ui.ActivityTracker
import app.util.BackgroundBuilder

class MeldeMexListDialog : BottomDialogFragment() {

    /**
     * Kept in a field so the confirm callback can dismiss its own dialog; showCancelConfirm
     * replaces it on each call.
     */
    private var confirmDialog: ConfirmDialogFragment? = null
    /**
     * Inflated lazily with no parent, so onCreateView returns the root of this one instance and
     * every later access reuses it.
     */
    private val binding: EmptyLoadingBaseBinding by lazy { DataBindingUtil.inflate<EmptyLoadingBaseBinding>(layoutInflater, R.layout.dialog_live_manager_list, null, false) }
    private val adminViewModel by viewModels<MeldeMexViewModel>()
    /**
     * Resolved through ViewModelStoreProvider and ViewModelFactoryProvider, unlike adminViewModel,
     * which viewModels() scopes to this fragment.
     */
    private val roomViewModel: RoomViewModel by ViewModelLazy(RoomViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider)
    private val adapter by lazy { AdminListAdapter(R.layout.item_live_manager_list) }

    override fun getDialogHeight() = 448.toRoundedPx()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    private fun loadAdmins() {
        // roomViewModel supplies the id only when the top activity is a LiveRoomActivity.
        // Otherwise LiveRoomController's current id is used, and 0 when that is null.
        val roomId = if (ActivityTracker.instance.getTopActivity() is LiveRoomActivity) {
            roomViewModel.roomId
        } else {
            LiveRoomController.instance.currentRoomId ?: 0
        }
        adminViewModel.loadList(
            roomId = roomId,
            roleId = 400,
            onSuccess = { onAdminsLoaded(it) },
            onFailure = { onLoadAdminsFailed() }
        )
    }

    /**
     * The shown count is the list size, so an empty result shows 0 and the empty view. Refreshing
     * is cleared here and on failure so the pull indicator always stops.
     */
    private fun onAdminsLoaded(list: List<UserProfile>) {
        adapter.setItems(list)
        updateAdminCount(list.size)
        if (list.isEmpty()) {
            binding.emptyView.show()
        } else {
            binding.emptyView.hide()
        }

        binding.refreshLayout.isRefreshing = false
    }

    /**
     * On failure the previous items and count stay on screen; only the refresh indicator stops.
     */
    private fun onLoadAdminsFailed() {
        binding.refreshLayout.isRefreshing = false
    }

    private fun cancelAdmin(data: UserProfile) {
        // loadingView stays visible until one of the two callbacks hides it.
        binding.loadingView.show()
        adminViewModel.loadPage(300, data.uid,
            onSuccess = { onCancelAdminSucceeded() },
            onFailure = { onCancelAdminFailed() }
        )
    }

    private fun onCancelAdminFailed() {
        binding.loadingView.hide()
    }

    /**
     * The list is fetched again rather than the row being dropped locally, so the count and the
     * empty view come from the fresh load.
     */
    private fun onCancelAdminSucceeded() {
        binding.loadingView.hide()
        loadAdmins()
    }

    private fun updateAdminCount(count: Int) {
        // The format receives the current count first and LiveLimit.LIMIT_ADMIN second.
        binding.firstText.text = String.format(R.string.live_manager_num.resolveStringRes(), count, LiveLimit.LIMIT_ADMIN)
    }

    private fun showCancelConfirm(data: UserProfile) {
        // Each call builds a new dialog that captures the clicked user. Confirming starts
        // cancelAdmin for that user and then dismisses the dialog.
        confirmDialog = ConfirmDialogFragment.create(
            title = R.string.tip.resolveStringRes(),
            message = R.string.live_tip_cancel_admin.resolveStringRes(),
            confirmText = R.string.confirm2.resolveStringRes(),
            cancelText = R.string.cancel.resolveStringRes(),
            onClickConfirm = {
                cancelAdmin(data)
                confirmDialog?.dismiss()
            }
        )
        confirmDialog?.show(childFragmentManager, "ConfirmDialogFragment")
    }

    private fun setupList() {
        binding.run {
            recycler.adapter = adapter
            refreshLayout.setRefreshListener { loadAdmins() }
            // The position is ignored; the confirmation needs only the UserProfile.
            adapter.onItemClick = { data, pos -> showCancelConfirm(data) }
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        binding.emptyView.run {
            setBackgroundImg(R.drawable.img_default_blank)
            setNoDataText(R.string.empty_hint)
            setTextSize(13)
            setTextColor(resolveIntRes(R.color.color_858693))
        }
        // Shows a count of 0 until the first load returns.
        updateAdminCount(0)
        setupList()
        val titleText = binding.titleText
        // Ignores repeated clicks within 700 ms
        titleText.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The last accepted click time is stored in the view's tag. For example, a click at
            // 1000 ms is accepted, one at 1500 ms is ignored (500 ≤ 700), and one at 1800 ms is
            // accepted (800 > 700). A Checkable view skips the check.
            if (currentTimeMillis - titleText.getTagLong() > 700L || titleText is Checkable) {
                titleText.setTagLong(currentTimeMillis)
                // Shown on the parent fragment manager, so it stays open after this dialog is
                // dismissed.
                MeldeMexSearchDialog().show(parentFragmentManager, "LiveManagerSearchDialog")
                dismiss()
            }
        }
    }

    override fun loadData() {
        super.loadData()
        // The first fetch starts here and not in onViewCreated.
        loadAdmins()
    }

    class AdminListAdapter(layoutResId: Int) : BindingListAdapter<UserProfile>(layoutResId) {

        /**
         * Set in setupList; receives the row's user and its position.
         */
        var onItemClick: ((UserProfile, Int) -> Unit)? = null

        override fun bindItemAt(data: UserProfile, holder: BindingViewHolder, pos: Int) {
            super.bindItemAt(data, holder, pos)

            val binding = holder.getBinding<UserCardBinding>()

            binding.headView.bindState(UserHeadState(data.headImg))
            binding.tagText.text = data.nick ?: ""
            binding.guardLevelView.state = data.toGuardInfo()
            binding.userLevelView.state = data.toSingerTitleInfo()
            binding.nameText.text = R.string.live_text_remove.resolveStringRes()
            // Styles the remove button as a transparent rounded pill with a thin stroke.
            BackgroundBuilder(binding.nameText).setBackgroundColorWithStroke(
                resolveIntRes(R.color.transparent),
                radius = 27.5.dpToPx(),
                strokeWidth = 0.5.toRoundedPx(),
                strokeColor = resolveIntRes(R.color.color_111520_40)
            )
            val action = binding.nameText
            // Ignores repeated clicks within 700 ms
            action.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // The timestamp lives on this row's button view, so throttling is per view, and a
                // recycled view keeps its earlier time across rebinds.
                if (currentTimeMillis - action.getTagLong() > 700L || action is Checkable) {
                    action.setTagLong(currentTimeMillis)
                    // data and pos are the values captured when this row was bound.
                    onItemClick?.invoke(data, pos)
                }
            }
        }
    }

}
