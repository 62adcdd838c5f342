package com.km.tim.ui.wink

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import dorrelix.DorreLixComposables
import dorrelix.WinkReceiveAdapter
import dorrelix.WinkViewModel
import com.km.core.base.BasicActivity
import com.km.core.function.vip.VipCenterDialogFragment
import com.km.core.storage.entity.IMCircleInteractMsg
import com.km.tim.R
import app.databinding2.ListPageBinding3
import app.im2.ImMessageLoader
import app.im2.ImUnreadHelper
import app.im2.MessageNoticeManager
import kotlinx.coroutines.launch
import listview.ListPresenter
import app.navigation.openUserPageWithSceneDefaults
import app.navigation.showToastRes
import app.report.PrivilegeType
import session.UserSession
import app.state.PushStateManager
import storage.DatabaseProvider
import app.media.ui.TopBar
import app.media.ui.VipStatus
import app.util.BackgroundBuilder
import app.util.RefreshThrottle
import app.util.UserInfoState
import app.util.UserManager
import app.navigation.dpToPxFloat
import vip.VipCenterSource
import chat.wink.WinkManager

class WinkListActivity : BasicActivity() {
    private lateinit var binding: ListPageBinding3
    private val viewModel by viewModels<WinkViewModel>()
    private val adapter by lazy { WinkReceiveAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wink_list)
        initViews()

        // The 203 here must match the value cleared in refreshData.
        val loader = ImMessageLoader(203)
        ListPresenter<IMCircleInteractMsg>(this, adapter, binding.recyclerView, binding.emptyView, binding.refreshLayout, binding.loadingView, loader).apply {
            setupList()
            (layoutManager as LinearLayoutManager).reverseLayout = true
            setEmptyTexts(UserSession.getString(R.string.empty_hint), null, 0)
            setEnabled(true)
            setLoadCallback { refreshData() }
            loadFirstPage()
        }
        // Runs once on open, and again on every load through the callback above.
        refreshData()


        lifecycleScope.launch {
            // Not tied to repeatOnLifecycle, so wink updates are also stored while the screen is
            // stopped. Both the database row and the loaded items get the same timestamp, so the
            // list shows it without reloading.
            WinkManager.winkState.collect { userId ->
                // 更新新的调用时间
                val currentTime = System.currentTimeMillis()
                DatabaseProvider.getCurrentUserDatabase().circleInteractMsgDao().updateStatus(currentTime, userId)
                adapter.items.forEach {
                    if (it.uid == userId) {
                        it.lastWinkTime = currentTime
                    }
                }
                // Every row with a matching uid may change, and their positions are not tracked,
                // so the whole list is rebound.
                adapter.notifyDataSetChanged()
            }
        }


        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                UserInfoState.userState.collect { vipStatus -> 
                     // 根据VIP状态更新UI
                    if (vipStatus != null) {
                        binding.tvOpenVip.visibility = if (vipStatus == VipStatus.Vip) View.GONE else View.VISIBLE
                        // Rebinds all rows so they redraw after the VIP state changes.
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    private fun initViews() {
        binding.composeView.setContent {
            TopBar.WithNavigation(content = DorreLixComposables.winkMessageContent) { finish() }
        }
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClick { onWinkClick(it) }
        adapter.setOnActionClick { onProfileClick(it) }

        binding.emptyView.setBackgroundImg(R.drawable.ic_no_data)
        // A vip value of 1 means VIP, the same check the click handlers use.
        binding.tvOpenVip.visibility = if (UserManager.getInstance().currentUser.vip == 1) View.GONE else View.VISIBLE
        BackgroundBuilder(binding.tvOpenVip).setBackgroundColor(UserSession.getColor(R.color.color_F02436),dpToPxFloat(28f))
        binding.tvOpenVip.setOnClickListener { onOpenVipClick(it) }
    }

    private fun refreshData() {
        PushStateManager.reset()
        MessageNoticeManager.getInstance().clearCount203()
        ImUnreadHelper.clearUnread(203)
    }

    private fun onWinkClick(winkMsg: IMCircleInteractMsg) {
        // Non-VIP users get the dialog and no wink is sent.
        if (UserManager.getInstance().currentUser.vip != 1) {
            showVipDialog()
        } else {
            RefreshThrottle.launchRefresh()
            viewModel.sendWink(winkMsg.uid)
        }
    }


    private fun onProfileClick(winkMsg: IMCircleInteractMsg) {
        if (UserManager.getInstance().currentUser.vip != 1) {
            showVipDialog(true)
        } else {
            openUserPageWithSceneDefaults(winkMsg.uid)
        }
    }

    private fun onOpenVipClick(view: View) {
        showVipDialog()
    }

    /**
     * forInfo picks the profile privilege over the wink-back one. The toast shows before either
     * dialog.
     */
    private fun showVipDialog(forInfo: Boolean = false) {
        showToastRes(R.string.open_vip_to_wink_toast)
        VipCenterDialogFragment.newInstance(
            if (forInfo) PrivilegeType.WINK_USER_INFO.value else PrivilegeType.WINK_BACK.value,
            VipCenterSource.VIP_CENTER_WINK.ordinal
        ).showVipCenter()
    }
}
