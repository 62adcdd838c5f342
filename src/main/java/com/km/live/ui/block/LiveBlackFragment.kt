/*
 * Shows a paged list of users for the current room, titled with a count checked against
 * LiveLimit.LIMIT_BLACK. On first show it starts collecting pages from PagedViewModel, keyed by
 * the room id that RoomViewModel gives for roomType. It then wires the adapter's load-state
 * listener to drive the spinner, the empty view and the title count. Tapping a row's button opens
 * a confirm dialog. Confirming passes that user's uid to refreshForward and, on success, reloads
 * the adapter. Rows are bound by BlackListAdapter and matched by uid in BlackListDiffCallback.
 */
package com.km.live.ui.block

import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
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
import app.photo.adapter.BindingViewHolder
import app.photo.adapter.DiffBindingAdapter
import app.live.databinding.ListBinding
import app.live.databinding.UserInfoBinding
import app.userhead.UserHeadState
import app.util.BackgroundBuilder
import androidx.paging.LoadState
import com.km.core.base.BasicFragment
import com.km.core.common.dialog.ConfirmDialogFragment
import com.km.core.function.room_common.RoomTypeEnum
import com.km.live.R
import com.km.live.model.LiveLimit
import com.km.live.ui.room.RoomViewModel
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.navigation.dpToPx
import app.navigation.getString
import app.navigation.getTagLong
import app.navigation.resolveIntRes
import app.navigation.setTagLong
import app.navigation.toRoundedPx
import order.UserProfile
import order.toGuardInfo
import order.toSingerTitleInfo
import paging.PagedViewModel

class LiveBlackFragment : BasicFragment() {

    companion object {

        /**
         * Stores the room type under "extra_room_type", the key that roomType reads back.
         */
        fun newInstance(type: RoomTypeEnum): LiveBlackFragment {
            return LiveBlackFragment().apply {
                arguments = bundleOf("extra_room_type" to type)
            }
        }
    }

    /**
     * Uses the typed getParcelable on API 33 and later and the older overload below it. Falls back
     * to RoomTypeEnum.Live when there are no arguments or no value under the key.
     */
    private val roomType by lazy {
        val argType = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("extra_room_type", RoomTypeEnum::class.java)
            } else {
                it.getParcelable<RoomTypeEnum>("extra_room_type")
            }
        }
        argType ?: RoomTypeEnum.Live
    }

    private val blockViewModel: PagedViewModel by viewModels()
    /**
     * Comes from the store and factory given by ViewModelStoreProvider and
     * ViewModelFactoryProvider, not from this fragment's own store.
     */
    private val roomViewModel: RoomViewModel by ViewModelLazy(
        RoomViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )
    /**
     * Inflated once with no parent. Because the property is lazy, every onCreateView call returns
     * this same root view.
     */
    private val binding: ListBinding by lazy {
        DataBindingUtil.inflate<ListBinding>(layoutInflater, R.layout.fragment_live_black_list, null, false)
    }
    private var confirmDialog: ConfirmDialogFragment? = null
    private val adapter: BlackListAdapter by lazy {
        BlackListAdapter(layoutId = R.layout.item_live_black, callback = BlackListDiffCallback())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes this DialogFragment lay out its view as a normal fragment view instead of opening
        // a dialog window.
        showsDialog = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    /**
     * Collection starts before setupViews attaches the adapter, so pages may be submitted before
     * the RecyclerView has its adapter.
     */
    override fun onFirstShow() {
        super.onFirstShow()
        observeBlackList()
        setupViews()
    }

    /**
     * With a five-character title and count 3, the text becomes the title followed by "(3/limit)".
     * The colour span runs from index 5 to 5 plus the suffix length, so only the suffix is
     * coloured.
     */
    private fun updateTitleCount(count: Int) {
        val title = R.string.live_black_label.getString()
        val subTitle = "(${count}/${LiveLimit.LIMIT_BLACK})"
        val sp = SpannableStringBuilder(title)
        sp.append(subTitle)
        sp.setSpan(
            ForegroundColorSpan(resolveIntRes(R.color.color_111520)),
            title.length,
            title.length + subTitle.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.title.text = sp
    }

    private fun observeBlackList() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle cancels collection when the fragment drops below STARTED and
                // builds a new pager each time it returns. collectLatest drops an unfinished
                // submitData when newer PagingData arrives.
                blockViewModel.createForwardPager(roomViewModel.getRoomId(roomType)).collectLatest {
                    adapter.submitData(it)
                }
            }
        }
    }

    private fun setupViews() {
        // setup empty view
        binding.emptyView.setBackgroundImg(R.drawable.img_default_blank)
        binding.emptyView.setNoDataText(R.string.empty_hint)
        binding.emptyView.setTextSize(13)
        binding.emptyView.setTextColor(resolveIntRes(R.color.color_858693))

        binding.loadingView.show()

        binding.recycler.setAdapter(adapter)

        // The NotLoading and Error branches both stop the pull-to-refresh and hide the spinner,
        // while Loading leaves them as they are. The empty view is shown only when a refresh fails
        // with zero items; a successful load with zero items does not show it. The title count is
        // recomputed on every load-state change.
        adapter.addLoadStateListener { loadResult ->
            when (loadResult.refresh) {
                is LoadState.NotLoading -> {
                    binding.refreshLayout.setRefreshing(false)
                    binding.loadingView.hide()
                }
                is LoadState.Error -> {
                    binding.refreshLayout.setRefreshing(false)
                    binding.loadingView.hide()
                }
                else -> {}
            }
            if (adapter.itemCount > 0) {
                binding.emptyView.hide()
            } else if (loadResult.refresh is LoadState.Error) {
                binding.emptyView.show()
            }
            updateTitleCount(adapter.itemCount)
        }

        binding.refreshLayout.setRefreshListener { adapter.refresh() }

        adapter.actionClickListener = { user, position ->
            showConfirmDialog(user, position)
        }

        // Sets the title to zero entries before the first page arrives.
        updateTitleCount(0)

    }

    /**
     * The dialog is kept in a field so that the confirm callback can dismiss it.
     */
    private fun showConfirmDialog(user: UserProfile, action: Int) {
        confirmDialog = ConfirmDialogFragment.create(
            title = R.string.tip.getString(),
            message = R.string.live_tip_cancel_black.getString(),
            confirmText = R.string.confirm2.getString(),
            cancelText = R.string.cancel.getString(),
            onClickConfirm = { dialog: DialogFragment ->
                blockUser(user)
                confirmDialog?.dismiss()
            }
        )
        confirmDialog?.show(childFragmentManager, "ConfirmDialogFragment")
    }

    /**
     * Keeps the spinner up until refreshForward calls back. Success hides it and reloads the list;
     * failure only hides it.
     */
    private fun blockUser(user: UserProfile) {
        binding.loadingView.show()
        blockViewModel.refreshForward(
            roomViewModel.getRoomId(roomType),
            user.uid,
            { success() },
            { failed() })
    }

    private fun success() {
        binding.loadingView.hide()
        adapter.refresh()
    }

    private fun failed() {
        binding.loadingView.hide()
    }

    class BlackListAdapter(layoutId: Int, callback: BlackListDiffCallback) : DiffBindingAdapter<UserProfile>(layoutId, callback) {

        var actionClickListener: ((UserProfile, Int) -> Unit)? = null

        override fun bindItemAt(data: UserProfile?, holder: BindingViewHolder, position: Int) {
            super.bindItemAt(data, holder, position)
            // A null item, such as a paging placeholder, gets only the base binding.
            val user = data ?: return

            val b = holder.getBinding<UserInfoBinding>()

            b.head.bindState(UserHeadState(user.headImg))
            b.label.text = user.nick ?: ""
            // Every row's button reads the same cancel string.
            b.name.text = getString(R.string.cancel)
            BackgroundBuilder(b.name)
                .setBackgroundColorWithStroke(
                    color = resolveIntRes(R.color.transparent),
                    radius = 27.5.dpToPx(),
                    strokeWidth = 0.5.toRoundedPx(),
                    strokeColor = resolveIntRes(R.color.color_111520_40),
                )
            b.guardLevel.state = user.toGuardInfo()
            b.levelTitle.state = user.toSingerTitleInfo()

            // Debounced click: repeats within 700 ms are ignored unless the view is checkable
            val action = b.name
            action.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // The stored time changes only on accepted taps. For example, taps at 1000 and
                // 1500 ms: 1500 minus 1000 is 500, which is not over 700, so the second tap is
                // ignored. A tap at 1800 ms passes, since 800 is over 700.
                if (currentTimeMillis - action.getTagLong() > 700L || action is Checkable) {
                    action.setTagLong(currentTimeMillis)
                    actionClickListener?.invoke(user, position)
                }
            }
        }


    }

    class BlackListDiffCallback : DiffUtil.ItemCallback<UserProfile>() {
        override fun areItemsTheSame(oldItem: UserProfile, newItem: UserProfile): Boolean {
            // The uid serves as row identity, so the same user keeps their row across pages and
            // refreshes.
            return oldItem.uid == newItem.uid
        }

        override fun areContentsTheSame(oldItem: UserProfile, newItem: UserProfile): Boolean {
            // Contents are also compared by uid only. A user whose nick or avatar changes under
            // the same uid is treated as unchanged and is not rebound.
            return oldItem.uid == newItem.uid
        }
    }

}
