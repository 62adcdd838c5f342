/*
 * Shows one tab's live feeds in a two-column grid, loading them through LiveListViewModel and
 * rebuilding the list each time its feeds LiveData emits. The observer copies the feed data into
 * the adapter and inserts the view model's banner at index 4. It may open a random anchor, then
 * after 200 ms asks LivePreviewManager to check which centered item should preview. Only the
 * fragment at position 0 registers on the EventBus; a banner event stores a new LiveBanner and
 * re-posts the current feeds so the observer rebuilds the list with it. setupRecyclerView must run
 * before observeFeeds and any event handling, because both use the lateinit adapter and
 * previewManager.
 */
package com.quavovo.solrivo.fragment.nav

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lifecycle2.EventBus
import bm.LiveFeedAdapter
import com.km.core.base.BasicLazyLoadFragment
import com.km.core.model.Banner
import com.km.core.view.HSingSwipeRefreshLayout
import com.km.live.R
import com.quavovo.solrivo.activity.MainActivity
import com.quavovo.solrivo.live.bean.LiveBanner
import com.quavovo.solrivo.live.bean.LiveFeed
import com.quavovo.solrivo.live.bean.LiveRoomAnchorInfo
import dp.BaseItemDecoration
import dp.LivePreviewManager
import fo.AnalyticsManager
import hp.HomeViewModel
import hp.LiveListViewModel
import hp.PreviewRectViewModel
import session.UserSession
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlin.random.Random
import app.photo.adapter.BindingViewHolder as LiveFeedViewHolder
import utils.ViewUtils
import util.DensityUtils
import to.LiveRouter
import xo.ReportManager
import tracking.PageTracker
import yj.AdsBannerBinding
import yj.LiveListBinding
import yj.LivePreviewBinding

/**
 * 直播列表Fragment
 */
class LiveListFragment : BasicLazyLoadFragment(), EventBus.EventListener,
    HSingSwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the delayed preview check started by the feeds observer; each new emission cancels the
     * previous job, so only the latest data triggers checkPreview.
     */
    private var loadJob: Job? = null
    /**
     * Starts true and is cleared by reportExposureOnce, so the first-preview analytics event fires
     * at most once per fragment instance, and only while logged in.
     */
    private var autoPlayPending = true
    /**
     * Holder whose preview onCenterChanged last reset; releasePreview resets it again and clears
     * this before the list data is replaced.
     */
    private var previewHolder: LiveFeedViewHolder? = null

    private val viewModel: LiveListViewModel by viewModels()

    private lateinit var homeViewModel: HomeViewModel
    private lateinit var binding: LiveListBinding
    private lateinit var adapter: LiveFeedAdapter
    private lateinit var previewManager: LivePreviewManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showsDialog = false
        // requireArguments throws if no arguments were set; missing keys read as 0.
        viewModel.liveTab = requireArguments().getInt("liveTab")
        viewModel.position = requireArguments().getInt("position")
        // randomLive is read from arguments only at position 0, so other positions keep the view
        // model's current value.
        if (viewModel.position == 0) {
            viewModel.randomLive = requireArguments().getBoolean("randomLive", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LiveListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // HomeViewModel is scoped to the parent fragment, so requireParentFragment throws if this
        // fragment is not nested.
        homeViewModel = ViewModelProvider(requireParentFragment()).get(HomeViewModel::class.java)
        setupRecyclerView()
        observeFeeds()
        if (viewModel.position == 0) {
            // Registration uses the same position check as the unregister in onDestroyView, so the
            // two stay paired.
            EventBus.getInstance().register(this, 526, 200001, 300701)
        }
        // The view model outlives the view, so when it already holds non-empty feeds they are
        // reused without reloading; otherwise the loading view shows and pull-to-refresh stays off
        // until the observer re-enables it.
        if (viewModel.feeds.value?.data == null || viewModel.feeds.value?.data?.isEmpty() == true) {
            binding.loadingView.show()
            viewModel.loadFeeds(viewModel.liveTab)
            ReportManager.requestAds(5, 32768, 526)
            binding.refreshLayout.setRefreshEnabled(false)
        } else {
            adapter.setData(viewModel.feeds.value?.data!!)
        }
        // Passing null means any empty state shown here uses the default no_data text.
        updateEmptyView(null)
    }

    override fun onResume() {
        super.onResume()
        ReportManager.requestAds(5, 32768, 526)
        // The argument is a stop flag, so ad auto-scroll starts on resume and stops on pause.
        toggleAdsAutoScroll(false)
        reportPageShow()
    }

    override fun onPause() {
        super.onPause()
        toggleAdsAutoScroll(true)
    }

    /**
     * 参数更新时，按需随机打开一个主播
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // A later argument update refreshes randomLive for position 0 and tries to open an anchor
        // at once; with an empty adapter nothing happens and the feeds observer tries again when
        // data arrives.
        if (!isDestroyed) {
            if (viewModel.position == 0) {
                viewModel.randomLive = args?.getBoolean("randomLive", false) ?: false
            }
            openRandomAnchor()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (viewModel.position == 0) {
            EventBus.getInstance().unregister(this)
        }
    }

    private fun setupRecyclerView() {
        binding.refreshLayout.let {
            it.setOnRefreshListener(this)
        }
        adapter = LiveFeedAdapter(requireActivity())
        adapter.setOnItemClickListener { item, _ ->
            if (item is LiveRoomAnchorInfo) {
                openAnchorLive(item)
            }
        }
        // Two columns; the span lookup lets view type 2 (the banner slot) fill both, and every
        // other type takes one.
        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (adapter.getItemViewType(position)) {
                    2 -> 2
                    else -> 1
                }
            }
        })
        binding.recyclerView.let {
            it.setAdapter(adapter)
            it.setLayoutManager(layoutManager)
            // The decoration gets the fragment so it can read the current adapter data for its
            // spacing.
            it.addItemDecoration(GridSpacingDecoration(layoutManager, this))
        }
        // 筛选视窗居中主播的预览窗口
        previewManager = LivePreviewManager(binding.recyclerView, layoutManager, this)
        previewManager.setPreviewMode(1)
        previewManager.setPreviewListener(object : LivePreviewManager.PreviewListener {
            // Only an anchor item bound by a LiveFeedViewHolder is remembered; its preview view is
            // reset and the first exposure is counted.
            override fun onCenterChanged(positionCenter: Int) {
                val viewHolder =
                    binding.recyclerView.findViewHolderForAdapterPosition(positionCenter)
                val item = adapter.getItem(positionCenter)
                if (item is LiveRoomAnchorInfo && viewHolder is LiveFeedViewHolder) {
                    previewHolder = viewHolder
                    (previewHolder?.binding as LivePreviewBinding?)?.rtcPreview?.reset()
                    reportExposureOnce()
                }
            }

            // Both an error and a stop drop the remembered holder so a stale preview is not reset
            // later.
            override fun onPreviewError(errorCode: Int) {
                releasePreview()
            }

            override fun onPreviewStop() {
                releasePreview()
            }
        })
    }

    override fun onRefresh() {
        viewModel.loadFeeds(viewModel.liveTab)
        // Pull-to-refresh reloads feeds, and reloads tabs only when the parent has none yet.
        if (homeViewModel.tabs.value.isNullOrEmpty()) {
            homeViewModel.loadTabs()
        }
        ReportManager.requestAds(5, 32768, 526)
    }

    override fun onVisibleChanged(visible: Boolean) {
        previewManager.setVisible(visible)
        toggleAdsAutoScroll(!visible)
    }

    override fun onEvent(event: EventBus.BusEvent) {
        val type = event.what
        when (type) {
            // Runs once the lifecycle is at least CREATED; results whose arg1 and arg2 differ from
            // the values passed to requestAds are ignored, as are failed ones.
            526 -> lifecycleScope.launchWhenCreated {
                if ((event.arg1 as Int) != 5 || (event.arg2 as Int) != 32768) {
                    return@launchWhenCreated
                }
                if (!event.success) return@launchWhenCreated
                val bannerList = event.data as ArrayList<Banner>
                // An empty list clears the banner without re-posting feeds, so the shown list
                // keeps its old banner until the next emission.
                if (bannerList.isEmpty()) {
                    viewModel.liveBanner = null
                    return@launchWhenCreated
                }
                val liveBanner = viewModel.liveBanner
                // An unchanged banner list returns early, avoiding a needless rebuild and preview
                // reset.
                if (liveBanner != null && ViewUtils.isSameList(liveBanner.bannerList, bannerList)) {
                    return@launchWhenCreated
                }
                viewModel.liveBanner = LiveBanner(bannerList)
                // Re-setting the same value makes the observer run again, which rebuilds the
                // adapter list with the new banner at index 4.
                if (viewModel.feeds.value != null) {
                    viewModel.feeds.setValue(viewModel.feeds.value)
                }
            }
            200001 -> ReportManager.requestAds(5, 32768, 526)
            300701 -> {
                if (adapter.itemCount > 0) {
                    // The preview is posted because the holder at position 0 is only found after
                    // the scroll has been laid out.
                    binding.recyclerView.scrollToPosition(0)
                    binding.recyclerView.post {
                        showFirstItemPreview()
                    }
                }
            }
        }
    }

    private fun observeFeeds() {
        viewModel.feeds.observe(viewLifecycleOwner) { result ->
            releasePreview()
            binding.refreshLayout.setRefreshing(false)
            binding.refreshLayout.setRefreshEnabled(true)
            binding.loadingView.hide()
            var errorMsg: String? = null
            // Non-null data replaces the adapter contents in place; null data leaves them and
            // passes the error message to the empty view.
            result.data?.let {
                adapter.data.let { list ->
                    list.clear()
                    list.addAll(it)
                    val liveBanner = viewModel.liveBanner
                    // With 3 feeds no banner is added; with 4 it is appended as the fifth item;
                    // with 10 it sits between the fourth and fifth feed.
                    if (liveBanner != null && list.size >= 4) {
                        list.add(4, liveBanner)
                    }
                }
                adapter.notifyDataSetChanged()
                openRandomAnchor()
                // Cleared even when no anchor was opened, so a random open is tried only once per
                // data load.
                viewModel.randomLive = false
                loadJob?.cancel()
                // The 200 ms delay and check run only while resumed, letting the new rows lay out
                // before the preview pick.
                loadJob = lifecycleScope.launchWhenResumed {
                    // 数据更新完成后，延时处理预览窗口
                    delay(200L)
                    previewManager.checkPreview()
                }
            } ?: run {
                errorMsg = result.error.message
            }
            updateEmptyView(errorMsg)
        }
    }

    private fun updateEmptyView(errorMsg: String?) {
        // The empty view shows only when the adapter is empty and loading has finished; a null or
        // empty error falls back to the no_data string.
        if (adapter.data.isEmpty() && !binding.loadingView.isShowing()) {
            binding.emptyView.let {
                it.setNoDataText(
                    if (errorMsg.isNullOrEmpty()) ViewUtils.getString(R.string.no_data)
                    else errorMsg
                )
                it.showEmpty()
            }
        } else {
            binding.emptyView.hide()
        }
    }

    private fun openAnchorLive(item: LiveRoomAnchorInfo) {
        PageTracker.enterSource = "首頁列表"
        // Passes the view model's feed list, which has no banner entry, together with the chosen
        // anchor.
        LiveRouter.getInstance().enterLiveRoom(item.mUserInfo, 1, viewModel.feeds.value?.data)
    }

    /**
     * 滚动到顶部后，展示首项主播的预览小视窗
     */
    private fun showFirstItemPreview() {
        if (!isDestroyed) {
            val holder = binding.recyclerView.findViewHolderForAdapterPosition(0)
            if (holder !is LiveFeedViewHolder) return
            val itemView = holder.itemView
            val location = IntArray(2)
            itemView.getLocationInWindow(location)
            // The cap is 72 + 40 + 3 = 115 dp in pixels; at density 3 that is 345 px, so an item
            // at window y 300 keeps 300 while one at y 400 gets 345.
            val preview = DensityUtils.dp2px(72f) + DensityUtils.dp2px(40f) + DensityUtils.dp2px(3f)
            val top = if (location[1] > preview) preview else location[1]
            publishPreviewRect(location[0], top, itemView.right, itemView.bottom)
            AnalyticsManager.getInstance().onScrollTopPreview()
            previewManager.startFirstPreview()
        }
    }

    private fun toggleAdsAutoScroll(stop: Boolean) {
        if (viewModel.position == 0) {
            // Acts only at position 0 with more than four items, and only when the holder at
            // layout position 4 is the type-2 banner the observer inserts.
            if (adapter.itemCount > 4) {
                binding.recyclerView.findViewHolderForLayoutPosition(4)?.let {
                    if (it.itemViewType == 2) {
                        ((it as LiveFeedViewHolder).binding as AdsBannerBinding).adsViewpager.let { vp ->
                            if (stop) {
                                vp.stopAutoScroll()
                            } else {
                                vp.startAutoScroll()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun publishPreviewRect(left: Int, top: Int, right: Int, bottom: Int) {
        val rFloatPreview = Rect(left, top, right, bottom)
        val activity = activity
        // The rect reaches listeners only when the host is MainActivity, through its
        // activity-scoped PreviewRectViewModel; postValue delivers it later on the main thread.
        if (activity is MainActivity) {
            ViewModelProvider(activity).get(PreviewRectViewModel::class.java)
                .previewRect.postValue(rFloatPreview)
        }
    }

    /**
     * 从前5个主播中随机打开一个，只打开一次
     */
    private fun openRandomAnchor() {
        // Collects up to the first five anchor items in list order, skipping the banner and other
        // types; with 8 anchors, one of the first five is chosen uniformly.
        if (viewModel.randomLive && !adapter.isEmpty()) {
            val hotList: MutableList<LiveFeed> = ArrayList(5)
            adapter.data.let {
                for (feed in it) {
                    if (feed is LiveRoomAnchorInfo) {
                        hotList.add(feed)
                    }
                    if (hotList.size >= 5) {
                        break
                    }
                }
            }
            // With no anchors, randomLive stays set, so a later call may still open one.
            if (hotList.isEmpty()) {
                return
            }
            val liveRoomAnchorInfo = hotList[Random.nextInt(hotList.size)]
            openAnchorLive(liveRoomAnchorInfo as LiveRoomAnchorInfo)
            viewModel.randomLive = false
        }
    }

    private fun releasePreview() {
        (previewHolder?.binding as LivePreviewBinding?)?.rtcPreview?.reset()
        previewHolder = null
    }

    private fun reportPageShow() {
        adapter.itemCount.let {
            // The list-show event is sent only when logged in and either the list is empty or a
            // show is pending.
            if (UserSession.isLogin() && (it == 0 || AnalyticsManager.getInstance().hasPendingShow())) {
                AnalyticsManager.getInstance().onListShow()
            }
        }
    }

    private fun reportExposureOnce() {
        if (autoPlayPending && UserSession.isLogin()) {
            AnalyticsManager.getInstance().onFirstPreview()
            autoPlayPending = false
        }
    }

    class GridSpacingDecoration(
        private val layoutManager: GridLayoutManager,
        private val fragment: LiveListFragment
    ) : BaseItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position: Int = parent.getChildAdapterPosition(view)
            val spanSize: Int =
                layoutManager.spanSizeLookup.getSpanSize(position)
            val adapter = fragment.adapter
            var containBanner = false
            // A banner counts only when index 4 holds item type 2, matching where the observer
            // inserts it.
            if (adapter.data.size > 4) {
                adapter.data[4].let {
                    if (it.itemType == 2) {
                        containBanner = true
                    }
                }
            }
            outRect.let {
                // Every item gets an 8 dp bottom gap; full-width items get no side insets.
                it.bottom = ViewUtils.dp2px(8)
                if (spanSize == 2) {
                    it.left = 0
                    it.right = 0
                    return
                }
                // Without a banner, even positions are the left column (10 dp left, 4 dp right)
                // and odd ones the right. A full-width banner at 4 shifts the parity, so from
                // there the values swap: position 5 then gets 10 dp left like a left-column item.
                when (position % 2) {
                    0 -> {
                        it.left = ViewUtils.dp2px(
                            if (containBanner && position >= 4) 4
                            else 10
                        )
                        it.right = ViewUtils.dp2px(
                            if (containBanner && position >= 4) 10
                            else 4
                        )
                    }
                    1 -> {
                        it.left = ViewUtils.dp2px(
                            if (containBanner && position >= 4) 10
                            else 4
                        )
                        it.right = ViewUtils.dp2px(
                            if (containBanner && position >= 4) 4
                            else 10
                        )
                    }
                }
            }
        }
    }
}
