/*
 * Shows one user's medals as a paged three-column grid, ordered either by default or by date. The
 * companion factories put the uid and order into the arguments, and onCreate reads them back.
 * onFirstShow passes both to the view model and feeds its pager flow into the diff adapter.
 * Load-state callbacks drive the refresh spinner, loading view and empty view. Tapping a medal
 * opens a details dialog, and a wear change there refreshes the list.
 */
package com.quavovo.solrivo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.km.core.base.BasicFragment
import com.km.solrivo.R
import com.quavovo.solrivo.model.MedalPageViewModel
import app.databinding2.RecyclerRefreshBaseBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import medal.data.MedalPageItem
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import app.photo.adapter.DiffBindingAdapter
import session.UserSession
import app.navigation.resolveIntRes

class MedalPageFragment : BasicFragment() {
    companion object {
        /**
         * These values travel as the "type" argument and are handed unchanged to the view model's
         * changeOrder.
         */
        private val ORDER_DEFAULT = 1
        private val ORDER_BY_DATE = 2

        val defaultOrder: Int
            get() = ORDER_DEFAULT

        val dateOrder: Int
            get() = ORDER_BY_DATE

        fun newDefaultInstance(uid: Int): MedalPageFragment {
            return createFragment(uid, defaultOrder)
        }

        fun newDateInstance(uid: Int): MedalPageFragment {
            return createFragment(uid, dateOrder)
        }

        /**
         * The "uid" and "type" keys must match the keys read back in onCreate.
         */
        private fun createFragment(uid: Int, type: Int): MedalPageFragment {
            val fragment = MedalPageFragment()
            val bundle = Bundle()
            bundle.putInt("uid", uid)
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Being lazy, the binding is inflated once per fragment instance, so every onCreateView call
     * returns the same root view.
     */
    private val binding by lazy {
        DataBindingUtil.inflate<RecyclerRefreshBaseBinding>(
            layoutInflater,
            R.layout.fragment_medal_page,
            null,
            false
        )
    }
    private val adapter by lazy {
        DiffBindingAdapter(
            R.layout.medal_page_item,
            object : DiffUtil.ItemCallback<MedalPageItem>() {
                // Rows are matched by id, and only adorn and remainTime count as content, so
                // changes to other fields do not redraw a matched row.
                override fun areItemsTheSame(oldItem: MedalPageItem, newItem: MedalPageItem): Boolean {
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: MedalPageItem,
                    newItem: MedalPageItem
                ): Boolean {
                    return oldItem.adorn == newItem.adorn &&
                            oldItem.remainTime == newItem.remainTime
                }
            }
        )
    }
    private val viewModel by viewModels<MedalPageViewModel>()

    private var order = ORDER_DEFAULT
    /**
     * Starts at 0 and is only ever assigned a non-null Int, so the uid!! in observeMedals does not
     * throw.
     */
    private var uid: Int? = 0
    private var detailsDialog: MedalDetailsDialogFragment? = null

    override fun onFirstShow() {
        super.onFirstShow()
        observeMedals()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showsDialog = false
        // Bundle.getInt returns 0 for a missing key, so the elvis fallback only applies when
        // arguments itself is null; a bundle without "type" yields order 0, not ORDER_DEFAULT.
        uid = arguments?.getInt("uid") ?: 0
        order = arguments?.getInt("type") ?: ORDER_DEFAULT
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun observeMedals() {
        // The uid and order are pushed into the view model before its pager is requested and
        // collected.
        viewModel.setUid(uid!!)
        viewModel.changeOrder(order)
        lifecycleScope.launch {
            // Collection stops when the lifecycle drops below STARTED and restarts on return, and
            // collectLatest cancels an in-progress submitData when a newer PagingData arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getMedalPager().collectLatest {
                    adapter.submitData(it)
                }
            }
        }
    }

    private fun setupViews() {
        binding.emptyView.apply {
            setBackgroundImg(R.drawable.img_default_blank)
            setNoDataText(R.string.empty_hint)
            setTextSize(13)
            setTextColor(resolveIntRes(R.color.color_858693))
        }
        binding.loadingView.show()
        binding.recycler.adapter = adapter
        (binding.recycler.layoutManager as GridLayoutManager).apply {
            spanCount = 3
        }
        adapter.addLoadStateListener(::handleLoadState)
        binding.refreshLayout.setRefreshListener(::onRefresh)
        adapter.setItemClickListener(::showMedalDetails)
    }

    private fun handleLoadState(loadResult: CombinedLoadStates) {
        // An error only stops the spinner and leaves the loading view visible; NotLoading hides
        // both, and Loading changes nothing.
        when (loadResult.refresh) {
            is LoadState.Error -> binding.refreshLayout.setRefreshing(false)
            is LoadState.NotLoading -> {
                binding.refreshLayout.setRefreshing(false)
                binding.loadingView.hide()
            }
            else -> {}
        }
        // With 0 items, the empty view appears only after a finished refresh; after an error it is
        // left in whatever state it already had.
        if (adapter.itemCount > 0) {
            binding.emptyView.hide()
        } else {
            if (loadResult.refresh is LoadState.NotLoading) {
                binding.emptyView.show()
            }
        }
    }

    private fun onRefresh() {
        adapter.refresh()
    }

    private fun showMedalDetails(item: MedalPageItem?, position: Int) {
        // The dialog is created on the first tap and reused for later taps.
        if (detailsDialog == null) {
            detailsDialog = MedalDetailsDialogFragment()
        }
        // The boolean is true only when the shown uid equals the session uid; a wear change
        // refreshes the adapter so the pager reloads.
        detailsDialog?.showMedalDialog(requireFragmentManager(), item,
            uid == UserSession.getUid(),
            object : MedalDetailsDialogFragment.OnWearListener {
                override fun onWearChanged(uid: Int) {
                    adapter.refresh()
                }
            }
        )
    }
}
