/*
 * Shows a paged list of users for the current room with a title counting them against
 * LiveLimit.LIMIT_BLOCK, and lets each row's button start a confirmed call that sends that user's
 * uid with the room id. onFirstShow starts collecting pager data into BlockAdapter, then wires the
 * views. The adapter's load-state listener drives the refresh indicator, loading view, empty view
 * and title count. The room id always comes from listViewModel, resolved by roomType, and a
 * successful call refreshes the adapter so the list and count are reloaded.
 */
package com.km.live.ui.block

import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.km.core.base.BasicFragment
import com.km.core.common.dialog.ConfirmDialogFragment
import com.km.core.function.room_common.RoomTypeEnum
import com.km.live.R
import com.km.live.model.LiveLimit
import com.km.live.ui.room.RoomViewModel
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider
import app.live.databinding.RefreshRecyclerBaseBinding
import app.live.databinding.UserItemBaseBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import order.UserProfile
import order.toGuardInfo
import order.toSingerTitleInfo
import paging.PagedViewModel
import app.photo.adapter.BindingViewHolder
import app.photo.adapter.DiffBindingAdapter
import app.util.BackgroundBuilder
import app.userhead.UserHeadState
import app.navigation.dpToPx
import app.navigation.tagLong as lastClickTime
import app.navigation.resolveIntRes
import app.navigation.resolveStringRes
import app.navigation.toRoundedPx

class LiveBlockFragment : BasicFragment() {

    companion object {
        /**
         * The room type is stored under "extra_room_type" and read back with getParcelable, so
         * RoomTypeEnum must be Parcelable.
         */
        fun newInstance(roomType: RoomTypeEnum): LiveBlockFragment {
            return LiveBlockFragment().apply {
                arguments = bundleOf("extra_room_type" to roomType)
            }
        }
    }

    /**
     * Falls back to RoomTypeEnum.Live when there are no arguments or nothing is stored under the
     * key; on TIRAMISU and later the typed getParcelable overload is used.
     */
    private val roomType: RoomTypeEnum by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("extra_room_type", RoomTypeEnum::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("extra_room_type")
        } ?: RoomTypeEnum.Live
    }
    /**
     * Kept so onConfirmClicked can dismiss it; each showConfirmDialog call replaces it with a new
     * instance.
     */
    private var confirmDialog: ConfirmDialogFragment? = null
    /**
     * Inflated with a null parent and attachToParent false on first access; later accesses,
     * including any later onCreateView call, reuse that same root view.
     */
    private val binding: RefreshRecyclerBaseBinding by lazy {
        DataBindingUtil.inflate<RefreshRecyclerBaseBinding>(layoutInflater, R.layout.fragment_live_block, null, false)
    }

    /**
     * Scoped to this fragment through viewModels(); it supplies both the pager and the per-user
     * call.
     */
    private val blockViewModel: PagedViewModel by viewModels()
    /**
     * Built from ViewModelStoreProvider and ViewModelFactoryProvider rather than this fragment's
     * own store; here it is only asked for the room id.
     */
    private val listViewModel: RoomViewModel by ViewModelLazy(
        RoomViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )
    /**
     * Lazy, so whichever of observeBlockedUsers or setupViews reaches it first creates the single
     * instance both use.
     */
    private val adapter: BlockAdapter by lazy { createAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With showsDialog false the fragment places its view inline instead of in a dialog
        // window.
        setShowsDialog(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root

    }

    override fun onFirstShow() {
        super.onFirstShow()
        observeBlockedUsers()
        // Collection starts before the adapter is attached to the RecyclerView; both steps share
        // the same lazy adapter.
        setupViews()
    }


    private fun createAdapter(): BlockAdapter {
        return BlockAdapter(R.layout.item_live_block, BlockDiffCallback())
    }

    private fun observeBlockedUsers() {
        lifecycleScope.launch {
            // Collection stops when the fragment drops below STARTED and restarts on the next
            // start, which builds a new pager from the current room id each time. collectLatest
            // cancels an unfinished adapter.submitData when newer paging data arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                blockViewModel.createBackwardPager(listViewModel.getRoomId(roomType))
                    .collectLatest { pagingData ->
                        adapter.submitData(pagingData)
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
        // Stays visible until the first refresh load state becomes Error or NotLoading.
        binding.loadingView.show()
        binding.recyclerView.adapter = adapter
        adapter.addLoadStateListener(::onLoadStateChanged)
        binding.refreshLayout.setRefreshListener(::onRefresh)
        adapter.onItemClickAction = ::onUserClicked
        // Shows the title with a zero count before any page loads, e.g. "(0/N)" with N being
        // LiveLimit.LIMIT_BLOCK.
        updateBlockCount(0)
    }

    private fun onBlockSucceeded() {
        binding.loadingView.hide()
        adapter.refresh()
    }

    private fun onBlockFailed() {
        binding.loadingView.hide()
    }

    /**
     * Both Error and NotLoading end the pull-to-refresh animation and hide the loading view; a
     * Loading state leaves them as they are.
     */
    private fun onLoadStateChanged(loadResult: CombinedLoadStates) {
        when (loadResult.refresh) {
            is LoadState.Error -> {
                binding.refreshLayout.setRefreshing(false)
                binding.loadingView.hide()
            }

            is LoadState.NotLoading -> {
                binding.refreshLayout.setRefreshing(false)
                binding.loadingView.hide()
            }

            else -> {}
        }
        // The empty view is shown only when there are no items and the state is LoadState.NotLoading. In every
        // other case it keeps its current visibility.
        if (adapter.itemCount > 0) {
            binding.emptyView.hide()
        } else {
            if (loadResult.refresh is LoadState.NotLoading) {
                binding.emptyView.show()
            }
        }
        // The title is recomputed on every load-state change, so it follows items added or removed
        // by each refresh.
        updateBlockCount(adapter.itemCount)
    }

    /**
     * For count 3 the text becomes the label followed by "(3/N)". The colour span runs from start,
     * the label's length, to start plus the appended part's length, so only the bracketed part is
     * coloured. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
     */
    private fun updateBlockCount(count: Int) {
        val label = R.string.live_block_label.resolveStringRes()
        val currentPart = "(${count}/${LiveLimit.LIMIT_BLOCK})"
        val ssb = SpannableStringBuilder(label)
        val start = ssb.length
        ssb.append(currentPart)
        ssb.setSpan(
            ForegroundColorSpan(resolveIntRes(R.color.color_111520)),
            start,
            start + currentPart.length,
            SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.titleView.text = ssb

    }

    private fun onRefresh() {
        adapter.refresh()
    }

    private fun onUserClicked(userProfile: UserProfile, position: Int) {
        showConfirmDialog(userProfile, position)
    }

    /**
     * Only userProfile is carried into the confirm callback. The dialog is created fresh for every
     * click and shown in the child fragment manager.
     */
    private fun showConfirmDialog(userProfile: UserProfile, position: Int) {
        confirmDialog =
            ConfirmDialogFragment.create(
                title = R.string.tip.resolveStringRes(),
                message = R.string.live_tip_cancel_block.resolveStringRes(),
                confirmText = R.string.confirm2.resolveStringRes(),
                cancelText = R.string.cancel.resolveStringRes(),
                onClickConfirm = { onConfirmClicked(userProfile, it) }
            )
        confirmDialog?.show(childFragmentManager, "ConfirmDialogFragment")
    }


    /**
     * The call is started before the dialog is dismissed; the dialog passed in by the callback is
     * not used here.
     */
    private fun onConfirmClicked(userProfile: UserProfile, activity: DialogFragment) {
        blockUser(userProfile)
        confirmDialog?.dismiss()
    }

    private fun blockUser(userProfile: UserProfile) {
        binding.loadingView.show()
        // On success the loading view is hidden and adapter.refresh() runs, the same call
        // pull-to-refresh makes. On failure only the loading view is hidden.
        blockViewModel.refreshBackward(
            listViewModel.getRoomId(roomType),
            userProfile.uid,
            ::onBlockSucceeded,
            ::onBlockFailed
        )

    }

    class BlockDiffCallback : DiffUtil.ItemCallback<UserProfile>() {
        /**
         * Rows are matched by uid, so a reloaded profile with the same uid is treated as the same
         * row.
         */
        override fun areItemsTheSame(oldItem: UserProfile, newItem: UserProfile): Boolean {
            return oldItem.uid == newItem.uid
        }

        override fun areContentsTheSame(oldItem: UserProfile, newItem: UserProfile): Boolean {
            // Compared by identity, so every refreshed item is rebound with its new profile data.
            return oldItem === newItem
        }
    }


    class BlockAdapter(
        layoutId: Int,
        diffCallback: BlockDiffCallback
    ) : DiffBindingAdapter<UserProfile>(layoutId, diffCallback) {

        /**
         * Set in setupViews; while it is null, taps on the row button do nothing.
         */
        var onItemClickAction: ((userProfile: UserProfile, position: Int) -> Unit)? = null
        override fun bindItemAt(item: UserProfile?, holder: BindingViewHolder, position: Int) {
            // The base binding always runs first; null items get nothing beyond it.
            super.bindItemAt(item, holder, position)
            if (item == null) {
                return
            }
            val binding = holder.getBinding<UserItemBaseBinding>()

            binding.avatarView.bindState(UserHeadState(item.headImg))
            // A null nick shows as an empty name.
            binding.nickView.text = item.nick ?: ""
            binding.actionView.apply {
                text = R.string.cancel.resolveStringRes()
                BackgroundBuilder(this).setBackgroundColorWithStroke(
                    resolveIntRes(R.color.transparent),
                    27.5.dpToPx,
                    0.5.toRoundedPx,
                    resolveIntRes(R.color.color_111520_40)
                )
                // The listener is replaced on every bind, capturing that bind's item and position.
                setOnClickListener {
                    // Ignore repeated clicks within 700 ms; checkable views always pass
                    val currentTimeMillis = System.currentTimeMillis()
                    // With clicks at 1000 ms and 1500 ms, the gap of 500 is not above 700, so the
                    // second click is ignored. A click at 1800 ms passes because the stored time
                    // is still 1000, since lastClickTime only updates on accepted clicks.
                    if (currentTimeMillis - lastClickTime > 700L || this is Checkable) {
                        lastClickTime = currentTimeMillis
                        onItemClickAction?.invoke(item, position)
                    }
                }
            }
            // Guard and singer-title badges are derived from the same profile through the order
            // package's extension functions.
            binding.guardLevelView.state = item.toGuardInfo()
            binding.userLevelView.state = item.toSingerTitleInfo()

        }
    }
}
