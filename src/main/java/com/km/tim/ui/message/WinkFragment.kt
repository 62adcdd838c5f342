/*
 * Shows the received-wink list for one message type and lets the user wink back or open a sender's
 * page. onViewCreated stores the root view and the type argument. The lazy-load callback then
 * binds the views and builds a ListPresenter around the shared adapter and an ImMessageLoader for
 * that type. Until that happens, refresh does nothing. Two flows keep the screen current: one
 * updates rows after each wink, and the other switches the VIP banner. Row taps and the banner
 * send users whose vip is not 1 to a VIP dialog.
 */
package com.km.tim.ui.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.im2.ImMessageLoader
import app.media.ui.VipStatus
import app.navigation.openUserPageWithSceneDefaults
import app.navigation.toastRes
import app.refresh.Refreshable
import app.report.PrivilegeType
import app.report.RecommendType
import app.report.SensorsTracker
import app.util.BackgroundBuilder
import app.util.DisplayUtils
import app.util.RefreshThrottle
import app.util.UserInfoState
import app.util.UserManager
import chat.wink.WinkManager
import dorrelix.WinkReceiveAdapter
import dorrelix.WinkViewModel
import com.km.core.base.BasicFragment
import com.km.core.function.vip.VipCenterDialogFragment
import com.km.core.storage.entity.IMCircleInteractMsg
import com.km.core.view.EmptyView
import com.km.core.view.HSingSwipeRefreshLayout
import com.km.core.view.LoadingDialogView
import com.km.tim.R
import kotlinx.coroutines.launch
import lifecycle2.EventBus
import listview.ListPresenter
import session.UserSession
import storage.DatabaseProvider
import vip.VipCenterSource

class WinkFragment : BasicFragment(), Refreshable {

    companion object {
        /**
         * Callers must put the int type in the arguments under this key. requireArguments throws
         * when no bundle was set, and a missing key reads as 0.
         */
        var extraTypeKey = "extra_type"
            private set
    }

    private var swipeRefreshLayout: HSingSwipeRefreshLayout? = null
    private lateinit var rootView: View
    private var recyclerView: RecyclerView? = null
    private var emptyView: EmptyView? = null
    private var loadingView: LoadingDialogView? = null
    private lateinit var presenter: ListPresenter<IMCircleInteractMsg>
    /**
     * Holds 0 until onViewCreated reads the arguments. initPresenter passes it to the loader.
     */
    private var type: Int = 0
    private val viewModel by viewModels<WinkViewModel>()
    /**
     * Built on first use, so bindViews, the presenter and onDestroy all share one adapter
     * instance.
     */
    private val adapter by lazy { createAdapter() }

    /**
     * rootView is lateinit and set in onViewCreated, so lazy load must come after view creation.
     * Binding must run first because initPresenter hands the bound views to the presenter.
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        bindViews(rootView)
        initPresenter()
    }

    private fun initPresenter() {
        // The non-null assertion holds only because bindViews has just assigned recyclerView.
        recyclerView!!.setPadding(0, DisplayUtils.dpToPx(6f), 0, 0)
        val listLoader = ImMessageLoader(type)
        presenter = ListPresenter(activity, adapter, recyclerView, emptyView, swipeRefreshLayout, loadingView, listLoader)
        presenter.setupList()
        presenter.setEmptyTexts(UserSession.getString(R.string.empty_hint), null, 0)
        // Whatever value the empty view reports, postEvent posts the same fixed event.
        presenter.setEmptyCallback {
            postEvent(it)
        }
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        refresh()
    }

    override fun refresh() {
        // refresh can arrive from onFragmentVisible or Refreshable before lazy load. The guard
        // skips both the tracking event and the reload until the presenter exists.
        if (::presenter.isInitialized) {
            SensorsTracker.trackEventPairs("click_notice_btn", "noticeBtnType" to RecommendType.WINK.value)
            presenter.startRefresh()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_wink, container, false)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops the adapter's items when the fragment goes away.
        adapter.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        type = requireArguments().getInt(extraTypeKey)
        rootView = view
    }

    private fun bindViews(view: View) {
        recyclerView = view.findViewById(R.id.mRecyclerView)
        swipeRefreshLayout = view.findViewById(R.id.mHSingSwipeRefreshLayout)
        loadingView = view.findViewById(R.id.mLoadingDialogView)
        loadingView!!.setBackgroundColor(UserSession.getColor(R.color.transparent))
        emptyView = view.findViewById(R.id.mNoDataView2)
        emptyView!!.setBackgroundImg(R.drawable.ic_no_data)
        // Record each wink and update the matching items in the list
        lifecycleScope.launch {
            // Each emitted value is a uid. One timestamp goes to both the stored row status and
            // the in-memory rows, so they agree. For example, if two rows share uid 7, both get
            // the same lastWinkTime.
            WinkManager.winkState.collect {
                val currentTime = System.currentTimeMillis()
                DatabaseProvider.getCurrentUserDatabase().circleInteractMsgDao().updateStatus(currentTime, it)
                adapter.getItems().forEach { user ->
                    if (user.uid == it) {
                        user.lastWinkTime = currentTime
                    }
                }
                adapter.notifyDataSetChanged()
            }
        }

        lifecycleScope.launch {
            UserInfoState.userState.collect { state ->
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Null states are ignored. Only VipStatus.Vip hides the banner, and any other
                    // state shows it. Rows are redrawn so VIP-dependent content updates.
                    state?.also {
                        val openVipView = view.findViewById<TextView>(R.id.tv_open_vip)!!
                        openVipView.visibility = if (state == VipStatus.Vip) View.GONE else View.VISIBLE
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }

        adapter.setOnItemClick {
            handleWink(it)
        }

        adapter.setOnActionClick {
            openChat(it)
        }

        val openVipView = view.findViewById<TextView>(R.id.tv_open_vip)!!
        openVipView.apply {
            // Sets the starting visibility from the stored user's vip flag, before the state flow
            // emits anything.
            visibility = if (UserManager.instance.getCurrentUser().vip == 1) View.GONE else View.VISIBLE
            BackgroundBuilder(this)
                .setBackgroundColor(UserSession.getColor(R.color.color_F02436), radius = DisplayUtils.dpToPxFloat(28f))
            // Uses the default isUserPage of false, so the dialog gets the WINK_BACK privilege
            // type.
            setOnClickListener(::onVipButtonClick)
        }


    }

    private fun onVipButtonClick(view: View) {
        showVipDialog()
    }


    private fun openChat(user: IMCircleInteractMsg) {
        // Only vip == 1 opens the user page. Anyone else gets the dialog with WINK_USER_INFO.
        if (UserManager.instance.getCurrentUser().vip != 1) {
            showVipDialog(isUserPage = true)
            return
        }
        openUserPageWithSceneDefaults(requireActivity(), user.uid)
    }

    private fun createAdapter() = WinkReceiveAdapter()

    private fun handleWink(user: IMCircleInteractMsg) {
        if (UserManager.instance.getCurrentUser().vip != 1) {
            showVipDialog()
            return
        }
        // Starts the refresh throttle before the view model sends the wink for this uid.
        RefreshThrottle.launchRefresh()
        viewModel.sendWink(user.uid)
    }

    /**
     * @param isUserPage true:点击了用户，false:点击了wink回复按钮
     */
    private fun showVipDialog(isUserPage: Boolean = false) {
        // The toast shows first, then the dialog. isUserPage picks WINK_USER_INFO for the row
        // action and WINK_BACK for row taps and the banner. The source is passed as the enum
        // ordinal.
        toastRes(R.string.open_vip_to_wink_toast)
        VipCenterDialogFragment.newInstance(
            if (isUserPage) PrivilegeType.WINK_USER_INFO.value else PrivilegeType.WINK_BACK.value,
            VipCenterSource.VIP_CENTER_WINK.ordinal
        ).showVipCenter()
    }

    private fun postEvent(any: Any?) {
        val eventBus = EventBus.getInstance()
        // Every call posts this same message code with arg1 set to 2.
        val message = EventBus.EventMessage(422006)
        message.arg1 = 2
        eventBus.post(message)
    }
}
