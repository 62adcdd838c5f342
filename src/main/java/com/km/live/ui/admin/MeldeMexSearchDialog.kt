/*
 * Shows a nearly full-height bottom sheet for searching users and switching each one between role
 * 400 and role 300. Text typed into the search field is trimmed and pushed into a state flow.
 * After one second without change, that text becomes the view model's query and the paged list
 * reloads, while a separate collector passes each new paging snapshot to the adapter. A load-state
 * listener on the adapter switches between the loading, empty and list views. Tapping a row's
 * action button calls back into the dialog, which asks the view model for the new role and, on
 * success, patches the row's profile in place and redraws that row.
 */
package com.km.live.ui.admin

import app.photo.adapter.BindingViewHolder
import app.photo.adapter.DiffBindingAdapter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Checkable
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.DiffUtil
import com.km.core.common.dialog.ConfirmDialogFragment
import com.km.core.dialog.base.BottomDialogFragment
import com.km.live.R
import com.km.live.ui.room.RoomViewModel
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider
import app.live.databinding.AbstractGuardLevelItemBinding
import app.live.databinding.SearchListBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import app.meldemex.MeldeMexViewModel
import app.navigation.*
import order.UserProfile
import order.toGuardInfo
import order.toSingerTitleInfo
import app.userhead.UserHeadState
import app.util.BackgroundBuilder
import app.util.DisplayUtils
import app.util.InputUtils

class MeldeMexSearchDialog : BottomDialogFragment() {
    private val viewModel: MeldeMexViewModel by viewModels()
    /**
     * Built from the shared ViewModelStoreProvider and ViewModelFactoryProvider rather than from
     * this fragment's own store.
     */
    private val searchViewModel: RoomViewModel by ViewModelLazy(
        RoomViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider
    )
    /**
     * Starts as an empty string. Because a StateFlow skips a value equal to its current one,
     * retyping the same trimmed text does not schedule another refresh.
     */
    private val queryFlow by lazy { MutableStateFlow("") }
    private val adapter by lazy { UserListAdapter(R.layout.item_live_manager_search, UserDiffCallback()) }

    /**
     * Inflated lazily without a parent, so onCreateView and every later access use this single
     * binding.
     */
    private val binding: SearchListBinding by lazy {
        DataBindingUtil.inflate<SearchListBinding>(
            layoutInflater, R.layout.dialog_live_manager_search, null, false
        )
    }

    private var confirmDialog: ConfirmDialogFragment? = null

    override fun getDialogHeight(): Int {
        // Leaves 30 dp of screen height above the sheet.
        return DisplayUtils.getScreenHeight() - 30.dpToPx()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun initData() {
        super.initData()
        lifecycleScope.launch {
            // collectLatest cancels the submitData call for an older snapshot as soon as a newer
            // one arrives.
            viewModel.pagingData().collectLatest {
                adapter.submitData(it)
            }
        }

        lifecycleScope.launch {
            // Typing "ab" and then "abc" within one second emits only "abc". The initial empty
            // value also emits once after a second, which triggers a refresh with an empty query.
            queryFlow
                .debounce(1000)
                .collect {
                    // The query is assigned before refresh() so that the reload reads the new
                    // text.
                    viewModel.query = it
                    adapter.refresh()
                }
        }
    }


    override fun initView() {
        super.initView()
        // The list starts hidden and the empty view visible until the load-state listener sees
        // items.
        binding.recyclerView.hide()
        binding.backIcon.clickWithDebounce(700) {
            dismiss()
        }
        binding.emptyView.run {
            setBackgroundImg(R.drawable.img_default_blank)
            setNoDataText(R.string.empty_hint)
            setTextSize(13)
            setTextColor(resolveIntRes(R.color.color_858693))
            show()
        }
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Trimming means that adding or removing only surrounding spaces leaves the flow
                // value unchanged.
                queryFlow.value = s.toString().trim()
            }
        })
        // The search key refreshes at once using whatever query the debounced collector last set,
        // so text typed within the previous second is not yet part of it.
        binding.searchInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                adapter.refresh()
                true
            } else {
                false
            }
        }
        binding.recyclerView.animation = null
        binding.recyclerView.adapter = adapter
        // Loading is hidden on either state. The empty view shows only when there are no items and
        // the state is NotLoading. Any other state leaves it as it is.
        adapter.addLoadStateListener {
            if (it.refresh is LoadState.Error) {
                binding.loadingView.hide()
            } else if (it.refresh is LoadState.NotLoading) {
                binding.loadingView.hide()
            }
            // The item count is checked on every load-state change. An Error state with no items
            // leaves both views as they were.
            if (adapter.getItemCount() > 0) {
                binding.emptyView.hide()
                binding.recyclerView.show()
            } else if (it.refresh is LoadState.NotLoading) {
                binding.emptyView.show()
                binding.recyclerView.hide()
            }
        }
        // Receives the profile and bind-time position from the row's action button.
        adapter.actionClickListener = { user: UserProfile, position: Int -> toggleAdmin(user, position) }
        // Focus and the keyboard are requested 500 ms after setup, once the sheet is on screen.
        binding.searchInput.postDelayed({
            binding.searchInput.requestFocus()
            InputUtils.showKeyboard(binding.searchInput)
        }, 500)
    }

    // Role 400 marks an admin: removing one asks for confirmation and resets the role to 300.
    private fun toggleAdmin(user: UserProfile, position: Int) {
        // Any role other than 400 takes the else branch and is set to 400 without a confirmation
        // step.
        if (user.role == 400) {
            // Kept in a field so that the confirm lambda can dismiss the same dialog after
            // starting the request.
            confirmDialog = ConfirmDialogFragment.create(
                title = R.string.tip.resolveStringRes(),
                message = R.string.live_tip_cancel_admin.resolveStringRes(),
                confirmText = R.string.confirm2.resolveStringRes(),
                cancelText = R.string.cancel.resolveStringRes(),
                onClickConfirm = {
                    binding.loadingView.show()
                    viewModel.loadPage(300, user.uid, { onRemoveAdminSuccess(user, position) }, { onRemoveAdminFailed() })
                    confirmDialog?.dismiss()
                }
            )
            confirmDialog?.show(childFragmentManager, "ConfirmDialogFragment")
        } else {
            binding.loadingView.show()
            // The view model receives the target role, the user's uid, and success and failure
            // callbacks. The row stays unchanged until the success callback runs.
            viewModel.loadPage(400, user.uid, { onAddAdminSuccess(user, position) }, { onAddAdminFailed() })
        }
    }

    private fun onRemoveAdminSuccess(user: UserProfile, position: Int) {
        binding.loadingView.hide()
        // Mutates the same UserProfile instance held by the adapter. notifyItemChanged then
        // rebinds that position, so the label switches back to add.
        user.role = 300
        adapter.notifyItemChanged(position)
    }

    private fun onRemoveAdminFailed() {
        // A failure only hides the loading view and leaves the role and the row as they were.
        binding.loadingView.hide()
    }

    private fun onAddAdminSuccess(user: UserProfile, position: Int) {
        binding.loadingView.hide()
        user.role = 400
        adapter.notifyItemChanged(position)
    }

    private fun onAddAdminFailed() {
        binding.loadingView.hide()
    }

    class UserDiffCallback : DiffUtil.ItemCallback<UserProfile>() {
        override fun areItemsTheSame(oldItem: UserProfile, newItem: UserProfile): Boolean {
            // Rows that share a uid count as the same user, so a refresh moves or updates them
            // instead of removing and re-adding them.
            return oldItem.uid == newItem.uid
        }

        override fun areContentsTheSame(oldItem: UserProfile, newItem: UserProfile): Boolean {
            // Contents are compared by identity, so an item kept across a refresh is rebound with
            // its new object and position. Role changes are redrawn by the notifyItemChanged calls
            // after the role is set.
            return oldItem === newItem
        }
    }

    class UserListAdapter(layoutId: Int, diffCallback: UserDiffCallback) : DiffBindingAdapter<UserProfile>(layoutId, diffCallback) {


        var actionClickListener: ((UserProfile, Int) -> Unit)? = null
        /**
         * The parent binding runs first. A null item leaves the row with only what super bound.
         */
        override fun bindItemAt(item: UserProfile?, holder: BindingViewHolder, position: Int) {
            super.bindItemAt(item, holder, position)
            if (item == null) {
                return
            }
            val binding = holder.getBinding<AbstractGuardLevelItemBinding>()
            binding.nickLayout.text = item.nick ?: ""
            binding.avatar.bindState(UserHeadState(item.headImg))
            // Role 400 shows the remove label, and every other role shows add, matching the branch
            // in toggleAdmin.
            if (item.role != 400) {
                binding.action.text = R.string.live_text_add.resolveStringRes()
            } else {
                binding.action.text = R.string.live_text_remove.resolveStringRes()
            }
            // Draws a transparent pill with a 27.5 dp radius and a 0.5 dp stroke around the action
            // text.
            BackgroundBuilder(binding.action)
                .setBackgroundColorWithStroke(resolveIntRes(R.color.transparent), 27.5.dpToPx(), 0.5.toRoundedPx(), resolveIntRes(R.color.color_111520_40))
            binding.guardLevel.state = item.toGuardInfo()
            binding.userLevelTitle.state = item.toSingerTitleInfo()
            // The click listener is replaced on each bind, so it captures this bind's item and
            // position.
            binding.action.clickWithDebounce(700) {
                actionClickListener?.invoke(item, position)
            }
        }
    }
}

/** Runs [action] on a click, ignoring clicks within [interval] ms of the last handled one (except on checkable views). */
private fun View.clickWithDebounce(interval: Long, action: () -> Unit) {
    // The view's long tag stores the time of the last handled click. With interval 700, clicks at
    // 0 and 800 ms run, but a click at 500 ms does not.
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // Checkable views skip the interval test, so every toggle runs the action and updates the
        // stored time.
        if (currentTimeMillis - getTagLong() > interval || this is Checkable) {
            setTagLong(currentTimeMillis)
            action()
        }
    }
}
