/*
 * Shows a bottom sheet of paged friend entries and hands one chosen user back to the caller.
 * Callers open it through showWithCallback, which stores the Callback before showing. initView
 * sets up the list and the back button, then collects the friends pager from FocusViewModel into
 * AtListAdapter. Tapping an entry that has a userInfo reports it as a one-element list and
 * dismisses the dialog.
 */
package com.quavovo.solrivo.function.moment.publish

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ListPageBinding
import app.util.DisplayUtils
import com.km.core.dialog.base.BottomDialogFragment
import com.km.core.model.UserInfo
import com.km.solrivo.R
import com.quavovo.solrivo.model.FansFocusItem
import com.quavovo.solrivo.model.FocusViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AtListDialog: BottomDialogFragment() {

    /**
     * Inflated once with no parent on first access, and onCreateView returns this same root.
     */
    private val binding: ListPageBinding by lazy {
        DataBindingUtil.inflate<ListPageBinding>(layoutInflater, R.layout.dialog_at_list, null, false)
    }

    interface Callback {
        fun onUsersSelected(selectedUsers: List<UserInfo>)
    }

    /**
     * Set only by showWithCallback, so a dialog shown any other way reports selections to no one.
     */
    private var callback: Callback? = null

    private val adapter: AtListAdapter by lazy { AtListAdapter(AtListDiffCallback()) }

    private val viewModel: FocusViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun initView() {
        super.initView()
        setupList()
        // The listener dismisses this dialog and ignores repeat clicks within 700 ms of the last
        // accepted one.
        binding.backImage.setOnClickListener(DebouncedClickListener(binding.backImage, 700, this))
        binding.titleText.text = getString(R.string.need_at_list)
        collectFriendsPager()
    }

    override fun getDialogHeight(): Int {
        // Three quarters of the screen height: for example, 2400 px gives 1800.
        return (DisplayUtils.getScreenHeight() * 0.75F).toInt()
    }

    fun showWithCallback(manager: FragmentManager, callback: Callback) {
        this.callback = callback
        super.show(manager, "tag")
    }

    private fun collectFriendsPager() {
        lifecycleScope.launch {
            // Collection restarts each time the dialog reaches STARTED and is cancelled when it
            // drops below STARTED, and collectLatest drops the previous PagingData when a new one
            // arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getFriendsAddressPager().collectLatest {
                    adapter.submitData(it)
                }
            }
        }
    }

    private fun setupList() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter
        adapter.setItemClickListener { item, position ->
            onItemSelected(item, position)
        }
    }

    private fun onItemSelected(item: FansFocusItem?, position: Int) {
        // Entries without a userInfo are ignored and the dialog stays open.
        val userInfo = item?.userInfo ?: return
        val users = arrayListOf<UserInfo>()
        users.add(userInfo)
        callback?.onUsersSelected(users)
        dismiss()
    }
}
