/*
 * Shows a paged list of GuardStar entries with pull-to-refresh and load-more. onActivityCreated
 * sets up the RecyclerView, requests page 1 and observes the view model's list LiveData. onRefresh
 * and onLoadMore change pageNum before each request, and the observer reads it to either replace
 * or extend guardStarList. The observer then shows the RecyclerView or the empty view.
 */
package com.quavovo.solrivo.fragment

import callback.ActivityResultHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.km.core.base.BasicFragment
import com.km.core.view.HSingSwipeRefreshLayout
import com.km.solrivo.R
import com.quavovo.solrivo.live.bean.GuardStar
import decoration.GridSpacingDecoration
import adapter.GuardStarHostAdapter
import util.DensityUtils
import viewmodel.LiveGuardViewModel
import databinding.FragmentGuardStarInBinding

class GuardStarInFragment : BasicFragment(), HSingSwipeRefreshLayout.OnRefreshListener, ActivityResultHandler, GuardStarHostAdapter.OnGuardStarListener {

    private lateinit var mBinding: FragmentGuardStarInBinding
    private lateinit var mGuardStarHostAdapter: GuardStarHostAdapter
    private lateinit var liveGuardViewModel: LiveGuardViewModel
    /**
     * Page most recently requested; shared between the load calls and the list observer.
     */
    private var pageNum: Int = 1
    /**
     * Both the requested page size and the full-page threshold that keeps load-more on.
     */
    private var pageSize: Int = 10

    /**
     * Items from every page since the last page-1 load; passed to the adapter whole on each
     * update.
     */
    private var guardStarList = mutableListOf<GuardStar>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_guard_star_in, container, false)
        mBinding = FragmentGuardStarInBinding.bind(view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        liveGuardViewModel = ViewModelProvider(this).get(LiveGuardViewModel::class.java)

        mBinding.recyclerView.setHasFixedSize(true)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mGuardStarHostAdapter = GuardStarHostAdapter(this)
        (mBinding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mBinding.recyclerView.adapter = this.mGuardStarHostAdapter
        mBinding.recyclerView.addItemDecoration(GridSpacingDecoration(DensityUtils.dp2px(0.0f).toInt(), DensityUtils.dp2px(0.0f).toInt(), DensityUtils.dp2px(15.0f).toInt(), DensityUtils.dp2px(15.0f).toInt(), 1))

        mBinding.loadingView.showLoading()
        // Fields outlive the view, so pageNum may still hold a later page when the view is
        // recreated; resetting it makes the next response replace the old items.
        pageNum = 1
        liveGuardViewModel.loadGuardStars(pageNum, pageSize)
        // pageNum is 1 only on the load when the view is created or after onRefresh, so that
        // response replaces the list and stops the refresh spinner.
        liveGuardViewModel.guardStarList().observe(viewLifecycleOwner, Observer {
            mBinding.loadingView.hideLoading()
            if (pageNum == 1) {
                guardStarList.clear()
                mBinding.refreshLayout.setRefreshing(false)
            }
            if (it.isEmpty()) {
                mGuardStarHostAdapter.setLoadMoreEnabled(false)
            } else {
                // For example, with pageSize 10, a page of 10 items leaves load-more on, while 4
                // items marks the last page.
                mGuardStarHostAdapter.setLoadMoreEnabled(it.size >= pageSize)
                guardStarList.addAll(it)
            }

            // The empty view is shown only when no items have accumulated.
            if (guardStarList.size > 0) {
                mBinding.emptyView.hide()
                mBinding.recyclerView.visibility = View.VISIBLE
                mGuardStarHostAdapter.setData(guardStarList)
            } else {
                mBinding.emptyView.show()
                mBinding.emptyView.showNoData()
                mBinding.recyclerView.visibility = View.GONE
            }
        })

        mBinding.refreshLayout.setOnRefreshListener(this)
        mGuardStarHostAdapter.setOnItemClickListener(this)
    }

    override fun onRefresh() {
        // Page 1 makes the observer clear the list and stop the spinner.
        pageNum = 1
        liveGuardViewModel.loadGuardStars(pageNum, pageSize)
    }

    override fun onLoadMore() {
        // Incremented first so that the response is appended to the existing items.
        pageNum++
        liveGuardViewModel.loadGuardStars(pageNum, pageSize)
    }

    override fun onItemClick(star: GuardStar?) {
    }

}
