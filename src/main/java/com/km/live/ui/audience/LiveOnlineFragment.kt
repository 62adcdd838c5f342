/*
 * Shows a paged list of the users online in a room, under a header line with a colored online
 * count. On first show it wires the binding's list, refresh layout and loading and empty views to
 * a paging adapter. It then collects the audience view model's paged flow for the room id while
 * the fragment is at least STARTED, and observes the online total. The adapter's load-state
 * listener stops the refresh spinner and toggles the loading and empty views. Tapping a user
 * dismisses the parent dialog and opens a user card in a way chosen by room type.
 */
package com.km.live.ui.audience

import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.live.databinding.RefreshListBaseBinding
import com.km.core.base.BasicFragment
import com.km.core.function.room_common.RoomTypeEnum
import com.km.live.R
import com.km.live.model.LiveOnlineUserInfo
import com.km.live.ui.room.LiveRoomViewModel
import com.km.live.ui.room.stateViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.live4.LiveAudienceViewModel
import app.live4.LiveOnlineAdapter
import app.liveroom.LiveRoomController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import app.navigation.resolveIntRes
import app.live2.postUserCardEvent

class LiveOnlineFragment : BasicFragment() {

    companion object {
        fun newInstance(roomType: RoomTypeEnum): LiveOnlineFragment {
            return LiveOnlineFragment().apply {
                // The room type is stored under the key that roomType reads back.
                arguments = bundleOf("extra_room_type" to roomType)
            }
        }
    }

    /**
     * Uses the typed getParcelable on API 33 and above and the untyped one below; a missing
     * argument falls back to Live.
     */
    private val roomType: RoomTypeEnum by lazy {
        val roomType: RoomTypeEnum? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                arguments?.getParcelable("extra_room_type", RoomTypeEnum::class.java)
            else
                arguments?.getParcelable("extra_room_type")
        roomType ?: RoomTypeEnum.Live
    }

    /**
     * Inflated once with no parent, so onCreateView returns the same root for the fragment's whole
     * life.
     */
    private val binding: RefreshListBaseBinding by lazy {
        DataBindingUtil.inflate(layoutInflater, R.layout.fragment_live_online, null, false)
    }

    private val audienceViewModel: LiveAudienceViewModel by viewModels()

    private val roomViewModel: LiveRoomViewModel by stateViewModel()

    private val adapter: LiveOnlineAdapter by lazy(::createAdapter)

    private fun createAdapter(): LiveOnlineAdapter {
        return LiveOnlineAdapter()
    }

    private fun observeState() {
        lifecycleScope.launch {
            // Collection restarts each time the fragment returns to STARTED, asking
            // onlineUsersFlow for a fresh flow.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest drops an unfinished submitData when newer paging data arrives.
                audienceViewModel.onlineUsersFlow(roomViewModel.getRoomId(roomType)).collectLatest {
                    adapter.submitData(it)
                }
            }
        }
        audienceViewModel.onlineTotal.observe(viewLifecycleOwner) {
            showOnlineCount(it)
        }
    }

    /**
     * Appends the count after the resource prefix and colors only the digits. For example, a
     * 6-character prefix and a total of 25 give a span from 6 to 8; a null total shows 0.
     */
    private fun showOnlineCount(onlineTotal: Int?) {
        val builder = SpannableStringBuilder(resources.getString(R.string.live_online_count))
        val length = builder.length
        val appendStr = "${onlineTotal ?: 0}"
        builder.append(appendStr)
        builder.setSpan(
            ForegroundColorSpan(resolveIntRes(R.color.color_111520)),
            length,
            length + appendStr.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        ) // 设置字体颜色
        binding.onlineNum.text = builder
    }

    private fun setupViews() = with(binding) {
        emptyView.run {
            setBackgroundImg(R.drawable.img_default_blank)
            setNoDataText(R.string.empty_hint)
            setTextSize(13)
            setTextColor(resolveIntRes(R.color.color_858693))
        }
        loadingView.show()

        recycler.adapter = adapter
        adapter.addLoadStateListener(::handleLoadState)
        refreshLayout.setRefreshListener(::refreshList)
        adapter.setItemClickListener(::onUserClick)

    }

    private fun handleLoadState(result: CombinedLoadStates) = with(binding) {
        // Both Error and NotLoading end the pull-to-refresh and hide the loading view; Loading
        // leaves them as they are.
        when (result.refresh) {
            is LoadState.Error -> {
                refreshLayout.setRefreshing(false)
                loadingView.hide()
            }
            is LoadState.NotLoading -> {
                refreshLayout.setRefreshing(false)
                loadingView.hide()
            }
            else -> {}
        }
        if (adapter.itemCount > 0) {
            emptyView.hide()
        } else {
            // The empty view appears only after a refresh completes without error and with no
            // items; after an Error with no items it keeps its current state.
            if (result.refresh is LoadState.NotLoading) {
                emptyView.show()
            }
        }
    }

    private fun refreshList() {
        adapter.refresh()
    }

    private fun onUserClick(item: LiveOnlineUserInfo?, index: Int) {
        item?.let {
            val userId = it.uid
            (parentFragment as? DialogFragment)?.dismiss()
            if (roomType == RoomTypeEnum.Live) {
                // Live rooms send a user-card event through the context, which is skipped when the
                // fragment is detached; other room types go through the room controller.
                context?.also { context ->
                    context.postUserCardEvent(userId)
                }
            } else {
                LiveRoomController.instance.showUserCard(userId)
            }
        }
    }

    override fun onFirstShow() {
        super.onFirstShow()
        // Views are set up here rather than in onCreateView, so the listeners and observers are
        // attached once.
        setupViews()
        observeState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this DialogFragment-based screen embedded in its parent's layout instead of
        // opening its own dialog window.
        showsDialog = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

}
