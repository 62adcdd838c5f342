package com.km.tim.ui.friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding2.ChatListBinding
import app.friends.FriendsAddressAdapter
import app.friends.FriendsAddressViewModel
import app.navigation.openUserPageWithSceneDefaults
import com.km.core.base.BasicFragment
import com.km.tim.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * One page of the friends address book: the friends list in one sort order (0 default, 1 by
 * distance, 2 by online), the order that Relation.getFriendList receives.
 */
class FriendsAddressFragment : BasicFragment() {
    companion object {
        fun newPageOne(): FriendsAddressFragment = create(0)

        fun newPageTwo(): FriendsAddressFragment = create(1)

        fun newPageThree(): FriendsAddressFragment = create(2)

        private fun create(order: Int): FriendsAddressFragment =
            FriendsAddressFragment().apply { arguments = Bundle().apply { putInt("order", order) } }
    }

    private val binding by lazy {
        DataBindingUtil.inflate<ChatListBinding>(layoutInflater, R.layout.fragment_friends_address, null, false)
    }
    private val adapter by lazy { FriendsAddressAdapter() }
    private val loadStateListener: (CombinedLoadStates) -> Unit = { handleLoadState(it) }
    private val viewModel by viewModels<FriendsAddressViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showsDialog = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emptyView.setNoDataText(R.string.empty_hint)
        binding.loadingView.show()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        adapter.setAvatarListener { item -> item.getUserInfo()?.let { openUserPageWithSceneDefaults(requireActivity(), it.uid) } }
        adapter.addLoadStateListener(loadStateListener)
        binding.refreshLayout.setRefreshListener { adapter.refresh() }
        viewModel.setCurrentPage(arguments?.getInt("order") ?: 0)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getFriendsAddressPager().collectLatest { adapter.submitData(it) }
            }
        }
    }

    override fun onDestroyView() {
        adapter.removeLoadStateListener(loadStateListener)
        super.onDestroyView()
    }

    private fun handleLoadState(states: CombinedLoadStates) {
        if (states.refresh !is LoadState.Loading) {
            binding.refreshLayout.setRefreshing(false)
            binding.loadingView.hide()
        }
        if (adapter.itemCount > 0) {
            binding.emptyView.hide()
        } else if (states.refresh is LoadState.NotLoading) {
            binding.emptyView.show()
        }
    }
}
