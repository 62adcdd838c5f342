/*
 * Shows a paged, refreshable list of topics and opens a topic's detail page when one is tapped.
 * onCreate sets the layout, then setupViews builds the adapter, click navigation, load-state
 * handling and pull-to-refresh, then the loading view is shown, and finally bind starts feeding
 * the view model's paging stream into the adapter. The load-state listener is what hides the
 * loading and refresh indicators and toggles the empty view. bind must run after setupViews,
 * because it uses the lateinit adapter.
 */
package com.quavovo.solrivo.circle.ui

import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.RetryStateAdapter as LoadStateFooterAdapter
import com.km.core.base.BasicActivity
import com.km.solrivo.R
import adapter.TopicsAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import viewmodel.TopicsViewModel
import router.AppRouter
import utils.ViewUtils
import app.util.ToolbarUtils
import tracking.PageTracker
import databinding.TopicsBinding

class TopicsActivity : BasicActivity() {
    private lateinit var mBinding: TopicsBinding
    private lateinit var mAdapter: TopicsAdapter

    private val viewModel: TopicsViewModel by viewModels()

    private fun bind() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED; it is cancelled when
            // the activity stops and restarts when it starts again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels an unfinished submitData when a newer PagingData arrives.
                viewModel.topics.collectLatest { pagingData ->
                    mAdapter.submitData(pagingData)
                }
            }
        }
    }

    private fun setupViews() {
        ToolbarUtils.setBackButton(getToolbar(), this, ViewUtils.getString(R.string.topics_title), navClickListener)

        mAdapter = TopicsAdapter()
        mAdapter.setOnItemClickListener { topic, _ ->
            topic?.let {
                // Set before navigating, so the target page can read where it was opened from.
                PageTracker.fromPage = "\u8bdd\u9898\u805a\u5408\u9875"
                AppRouter.navigate(
                    context = this@TopicsActivity,
                    page = "/circle/topicDetail",
                    "topic" to topic
                )
            }
        }
        mAdapter.addLoadStateListener {
            Log.e("TopicAc", "loadState--${it.refresh}  ${it.append}")
            // A finished or failed refresh clears both indicators, while a Loading refresh leaves
            // them as they are.
            when (it.refresh) {
                is LoadState.NotLoading -> {
                    mBinding.refreshLayout.isRefreshing = false
                    mBinding.loadingView.hideLoading()
                }

                is LoadState.Error -> {
                    mBinding.refreshLayout.isRefreshing = false
                    mBinding.loadingView.hideLoading()
                }

                else -> {}
            }
            // itemCount counts only topics, not the footer. The empty view appears only after a
            // finished or failed refresh with zero items, and a Loading refresh leaves it
            // unchanged.
            if (mAdapter.itemCount > 0) {
                mBinding.emptyView.hide()
            } else if (it.refresh !is LoadState.Loading) {
                mBinding.emptyView.showNoData()
            }
        }
        mBinding.refreshLayout.setRefreshListener {
            mAdapter.refresh()
        }
        // Tapping retry in the footer calls the adapter's retry, which re-runs the last failed
        // load.
        val loadState = LoadStateFooterAdapter { mAdapter.retry() }

        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The recycler gets the combined adapter, whose footer reflects the append load state.
        mBinding.recyclerView.adapter = mAdapter.withLoadStateFooter(loadState)
        mBinding.recyclerView.addItemDecoration(ItemSpacingDecoration())
    }

    private class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Every child, including the footer, gets a 5 dp gap below it.
            outRect.bottom = ViewUtils.dpToPx(5)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupViews, because every step in it uses mBinding.
        mBinding = DataBindingUtil.setContentView<TopicsBinding>(this, R.layout.ac_topics)
        setupViews()
        mBinding.loadingView.showLoading()
        bind()
    }
}
