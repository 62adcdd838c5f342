/*
 * Hosts one paged list of circle feed items, configured by arguments for source, topic, action and
 * user. setArguments copies those values into fields. onActivityCreated then builds the adapter, a
 * FeedPresenter and a PagedListController that binds the recycler, empty, refresh and loading
 * views, and loads the first page. Bus event 200001 resets the presenter and reloads while
 * UserSession reports a positive uid. Moment updates from the dispatcher swap data into a single
 * row, each refresh sends a delayed exposure report, and each resume sends a display analytics
 * event.
 */
package com.quavovo.solrivo.circle.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import lifecycle2.EventBus
import com.km.core.base.BasicFragment
import com.km.live.R
import com.quavovo.solrivo.circle.model.CircleFeed
import com.quavovo.solrivo.circle.model.Moment
import com.quavovo.solrivo.circle.model.MomentSimple
import em.FeedAdapter
import kotlinx.coroutines.delay
import lm.RefreshAware
import lm.MomentEventDispatcher as RefreshManager
import nm.ExposureTracker
import util.DensityUtils
import yh.AnalyticsTracker
import session.UserSession
import yj.FragmentFeedFlowBinding
import yo.FeedPresenter
import zg.PagedListController

class FeedFlowFragment : BasicFragment(), EventBus.EventListener, RefreshAware {
    companion object

    private var binding: FragmentFeedFlowBinding? = null

    private lateinit var presenter: FeedPresenter

    private var adapter: FeedAdapter? = null

    private var loader: PagedListController<CircleFeed>? = null
    private var exposureHelper: ExposureTracker? = null

    private var uid = 0
    private var from = 0
    private var topic: String? = null
    private var action: String? = null
    private var isForYou = false
    private var pendingPosition = -1

    /**
     * Values are captured as arguments are set, so they must arrive before onActivityCreated
     * builds the presenter from them.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        args?.let {
            from = it.getInt("from")
            topic = it.getString("topic")
            action = it.getString("action")
            // True only when the action is exactly "Moment.forYou".
            isForYou = "Moment.forYou" == action
            // Missing keys read as 0 for ints and null for strings.
            uid = it.getInt("uid")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is embedded in a layout, not shown as a dialog.
        setShowsDialog(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, com.km.solrivo.R.layout.fragment_feed_flow, container, false)
        return binding?.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The list must exist before bus events can reload it, and onFirstLoad edits the empty
        // view that the binding created.
        initRecyclerView()
        EventBus.getInstance().register(this, 200001)
        RefreshManager.register(this, this)
        onFirstLoad()
        layoutManager()
    }

    private fun initRecyclerView() {
        val itemAnimator = binding!!.recyclerView.itemAnimator as SimpleItemAnimator?
        itemAnimator!!.supportsChangeAnimations = false
        val ctx = activity
        // The adapter starts empty; the controller fills it through the presenter.
        val items: MutableList<CircleFeed> = mutableListOf()
        adapter = FeedAdapter(ctx, items)
        // presenter is lateinit and set only here, so onEvent depends on this having run first.
        presenter = FeedPresenter(action, uid, adapter!!, from, topic)
        adapter!!.setFrom(from)
        loader = PagedListController(
            ctx, adapter,
            binding!!.recyclerView, binding!!.emptyView, binding!!.swipeRefresh, binding!!.loadingView, presenter
        )
        loader?.setOnRefreshListener {
            // give the list time to settle before reporting visible items
            lifecycleScope.launchWhenResumed {
                // Waits 200 ms, and launchWhenResumed holds the block while the fragment is not
                // resumed.
                delay(200)
                exposureHelper?.report()
            }
        }
        loader?.setup()
        loader?.setEmptyText(UserSession.getString(R.string.no_data), null, 0)
        // The tracker is created after the refresh listener is set; the listener reads it through
        // the nullable field at refresh time.
        exposureHelper = ExposureTracker(binding!!.recyclerView, viewLifecycleOwner)
        loader?.loadFirstPage()
    }

    private fun layoutManager() {
    }

    override fun updateMoment(position: Int, snippet: MomentSimple) {
        // The position is mapped to an adapter index, and a negative index means the moment is not
        // in this list, so nothing changes.
        val index = adapter!!.indexOfMoment(position)
        if (index >= 0) {
            (adapter!!.items[index] as Moment).swap(snippet)
            adapter!!.notifyItemChanged(index)
        }
    }

    override fun onRefresh() {}
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getInstance().unregister(this)
        adapter?.release()
    }

    private fun onFirstLoad() {
        // Only when from is 1, the empty view is pushed down by 10dp.
        if (from == 1) {
            val params = binding!!.emptyView.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = DensityUtils.dp2px(10f)
            binding!!.emptyView.layoutParams = params
        }
    }

    override fun onEvent(event: EventBus.BusEvent) {
        // Other codes, or a uid of zero or below, leave the list untouched.
        if (event.code == 200001 && UserSession.getUid() > 0) {
            presenter.reset()
            loader!!.loadFirstPage()
        }
    }

    override fun onResume() {
        super.onResume()
        trackDisplay()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onItemsUpdated(position: Int) {
        adapter!!.updateState(position)
        // After a state update, an emptied list triggers a fresh first-page load.
        if (adapter?.items.isNullOrEmpty()) {
            loader?.loadFirstPage()
        }
    }

    fun scrollToTop() {
        // Scrolls only when there are more than two items; a null item list counts as zero.
        if ((adapter!!.items?.size ?: 0) > 2) {
            binding!!.recyclerView.scrollToPosition(0)
        }
    }

    private fun trackDisplay() {
        // Sends the display event with a fixed tab value on every resume.
        hashMapOf<String, Any>("community_subpage_tab" to "\u70ed\u95e8").apply {
            AnalyticsTracker.track("display_community", this)
        }
    }
}
