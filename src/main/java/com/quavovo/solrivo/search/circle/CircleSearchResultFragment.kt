/*
 * Shows the feed of search results in a paged RecyclerView and keeps it current. onCreateView
 * inflates the binding, registers the fragment for bus event 200001 and with
 * MomentEventDispatcher, and then builds the adapter, the PagedListController and the exposure
 * tracker. A matching bus event while a user id is positive clears the cached results for keyword
 * and reloads page one. updateMoment patches a single item in place. onDestroyView unregisters the
 * fragment from the bus and releases the adapter.
 */
package com.quavovo.solrivo.search.circle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import lifecycle2.EventBus
import com.km.core.base.BasicFragment
import com.km.solrivo.R
import com.quavovo.solrivo.circle.model.CircleFeed
import com.quavovo.solrivo.circle.model.Moment
import com.quavovo.solrivo.circle.model.MomentSimple
import em.FeedAdapter
import session.UserSession
import kotlinx.coroutines.delay
import lm.MomentEventDispatcher
import lm.RefreshAware
import nm.ExposureTracker
import yj.SearchResultBinding
import yo.FeedCache
import zg.PagedListController

class CircleSearchResultFragment : BasicFragment(), EventBus.EventListener, RefreshAware {

    private var adapter: FeedAdapter? = null
    private var keyword: String? = null
    private var recyclerHelper: ExposureTracker? = null
    private val feedCache = FeedCache()
    private var listPresenter: PagedListController<CircleFeed>? = null
    private lateinit var binding: SearchResultBinding

    private fun initRecyclerView() {
        (binding.mRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = FeedAdapter(activity, ArrayList<CircleFeed>())
        adapter?.spanCount = 4
        // The controller drives paging, the empty, refresh and loading views and feedCache for
        // this adapter.
        listPresenter = PagedListController(activity, adapter, binding.mRecyclerView, binding.emptyView, binding.swipeRefresh, binding.loadingView, feedCache)
        recyclerHelper = ExposureTracker(binding.mRecyclerView, viewLifecycleOwner)
        listPresenter?.setOnRefreshListener {
            // After each refresh, waits until the fragment is resumed and then 200ms more before
            // reporting exposure.
            lifecycleScope.launchWhenResumed {
                delay(200)
                recyclerHelper?.report()
            }
        }
        listPresenter?.loadFirstPage()
        listPresenter?.setEmptyText(UserSession.getString(R.string.no_search_result), null, 0)
    }

    override fun onEvent(busEvent: EventBus.BusEvent) {
        // Reacts only to code 200001, and only when a user id greater than zero is present.
        if (busEvent.code == 200001 && UserSession.getUid() > 0) {
            feedCache.clear(keyword)
            listPresenter?.loadFirstPage()
        }
    }

    /** 刷新指定动态  */
    override fun updateMoment(momentId: Int, otherMoment: MomentSimple) {
        // Uses !!, so this throws if called before initRecyclerView has created the adapter.
        val index = adapter!!.indexOfMoment(momentId)
        // A negative index means the moment is not in the list, and nothing changes.
        if (index >= 0) {
            // The item is cast to Moment, and its fields are swapped in from otherMoment before
            // only that row is redrawn.
            val moment = adapter!!.items[index] as Moment
            moment.swap(otherMoment)
            adapter!!.notifyItemChanged(index)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchResultBinding.inflate(inflater, container, false)
        EventBus.getInstance().register(this, 200001)
        MomentEventDispatcher.register(this, this)
        initRecyclerView()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getInstance().unregister(this)
        adapter?.release()
    }

    override fun onPageSelected(position: Int) {
        adapter!!.currentPosition = position
    }
}
