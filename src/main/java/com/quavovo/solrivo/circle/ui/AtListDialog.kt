/*
 * A bottom dialog that shows a paged list of users from FocusViewModel's friendsAddressPager and
 * lets one be picked. showWithCallback stores the selection callback before showing the dialog.
 * onViewCreated then wires the list, the confirm button and the paging collection, in that order.
 * Tapping a row wraps that row's user in a one-element list, passes it to the callback and closes
 * the dialog.
 */
package com.quavovo.solrivo.circle.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.km.core.dialog.base.BottomDialogFragment
import com.km.core.model.UserInfo
import com.km.solrivo.R
import com.quavovo.solrivo.model.FansFocusItem
import com.quavovo.solrivo.model.FocusViewModel
import ei.DialogAtListBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import le.LiveFeedAdapter
import app.photo.adapter.BindingViewHolder as LiveFeedViewHolder
import utils.LifecycleUtils
import util.DensityUtils
import yj.ItemAtBinding

class AtListDialog : BottomDialogFragment() {

    fun interface SelectionCallback {
        fun onUsersSelected(selectedUsers: List<UserInfo>)
    }

    /**
     * Created on first access, which onCreateView triggers when it returns the root; every later
     * access reuses the same inflated views.
     */
    private val binding: DialogAtListBinding by lazy {
        DataBindingUtil.inflate(
            layoutInflater, R.layout.dialog_at_list, null, false
        )
    }

    private val adapter: AtListAdapter by lazy { AtListAdapter(AtListDiffCallback()) }

    private val viewModel: FocusViewModel by viewModels()

    /**
     * Assigned only through showWithCallback, so a dialog opened with plain show() just dismisses
     * on a row tap.
     */
    var callBack: SelectionCallback? = null
        private set

    private fun initCollect() {
        // repeatOnLifecycle restarts collection each time the fragment reaches STARTED and cancels
        // it when it drops below. collectLatest abandons an unfinished submitData when a newer
        // PagingData arrives.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.friendsAddressPager.collectLatest { pagingData ->
                    adapter.submitData(pagingData)
                }
            }
        }
    }

    private fun setupList() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter
        // Requires the tapped item and its userInfo to be non-null; the callback gets exactly one
        // user.
        adapter.setOnItemClick { friendAddressBookItem, _ ->
            val selectedUsers = mutableListOf<UserInfo>()
            selectedUsers.add(friendAddressBookItem?.userInfo!!)
            callBack?.onUsersSelected(selectedUsers)
            dismiss()
        }
    }


    override fun onViewCreated() {
        super.onViewCreated()
        setupList()
        // Confirm closes the dialog without invoking the callback, ignoring repeat taps within 700
        // ms.
        binding.confirm.setOnClickListener(DebouncedClickListener(binding.confirm, 700, this))
        binding.tip.text = getString(R.string.need_at_list)
        initCollect()
    }

    /**
     * For example, a 2000 px tall screen gives a dialog 1500 px high.
     */
    override fun getDialogHeight(): Int {
        return (DensityUtils.getScreenHeight() * 0.75f).toInt()
    }

    // Ignores clicks that come within delayMillis of the previous one, except on checkable views
    private class DebouncedClickListener(
        private val view: View,
        private val delayMillis: Long,
        private val dialog: AtListDialog
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            // With the last click at 1000 ms and a 700 ms delay, a click at 1500 ms is ignored and
            // one at 1701 ms passes. A Checkable view passes every time.
            if (currentTime - LifecycleUtils.getLastClickTime(view) > delayMillis || view is Checkable) {
                LifecycleUtils.setLastClickTime(view, currentTime)
                view as ImageView
                dialog.dismiss()
            }
        }
    }


    /**
     * The callback is stored before show() so it is already set when the list is wired.
     */
    fun showWithCallback(fm: FragmentManager, selectionCallback: SelectionCallback) {
        callBack = selectionCallback
        super.show(fm, "tag")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    class AtListAdapter(diffCallback: DiffUtil.ItemCallback<FansFocusItem>) :
        LiveFeedAdapter<FansFocusItem>(R.layout.item_at, diffCallback) {
        /**
         * The item can be null, so the portrait and nick views receive null in that case.
         */
        override fun bindItem(item: FansFocusItem?, holder: LiveFeedViewHolder, position: Int) {
            super.bindItem(item, holder, position)
            val itemBinding = holder.binding as ItemAtBinding
            itemBinding.portrait.setUserInfo(item?.userInfo)
            itemBinding.nickLayout.setNick(item?.userInfo?.nick)

        }

    }

    /**
     * Both checks compare only uid, so a row whose other fields change is not rebound. Two items
     * with null userInfo also count as equal.
     */
    class AtListDiffCallback : DiffUtil.ItemCallback<FansFocusItem>() {
        override fun areItemsTheSame(oldItem: FansFocusItem, newItem: FansFocusItem): Boolean {
            return oldItem.userInfo?.uid == newItem.userInfo?.uid
        }

        override fun areContentsTheSame(oldItem: FansFocusItem, newItem: FansFocusItem): Boolean {
            return oldItem.userInfo?.uid == newItem.userInfo?.uid
        }

    }
}
