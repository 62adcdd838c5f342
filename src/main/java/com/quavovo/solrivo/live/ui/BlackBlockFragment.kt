/*
 * Shows a paged list of users loaded through BlackBlockViewModel, either for the room id given in
 * the arguments or, when that id is 0, for the current user's uid. Tapping a row's delete icon
 * takes one of two paths. Inside a room it opens an action sheet whose choices set the user's
 * role. Without a room it calls unblockUser and drops the row once the request succeeds. LiveData
 * observers keep the adapter rows, the load-more switch and the empty view in sync, and onLoadMore
 * asks for the next page.
 */
package com.quavovo.solrivo.live.ui

import JNI.pack.LiveRoomJNI
import callback.ActivityResultHandler
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.km.core.base.BasicLazyLoadFragment
import com.km.core.model.UserInfo
import com.km.solrivo.R
import com.quavovo.solrivo.App
import com.quavovo.solrivo.live.bean.SuccessRes
import hh.ActionSheet
import session.UserSession
import kotlinx.coroutines.launch
import me.ActionSheetDialog
import mo.BlackBlockAdapter
import listener.LiveEventListener
import app.util.LocalizedStrings
import app.ui.ActivityTracker as ActivityManager
import vo.BlackBlockViewModel
import yj.FragmentLiveBlackListBinding
import dialog.ConfirmDialog

class BlackBlockFragment: BasicLazyLoadFragment(), ActivityResultHandler {
    lateinit var binding: FragmentLiveBlackListBinding
    lateinit var viewModel: BlackBlockViewModel
    lateinit var adapter: BlackBlockAdapter
    var roomId: Int = 0
        private set
    private var listType: Int = 0
    /**
     * Holds at most one action sheet, because showBlockDialog dismisses the current one before it
     * builds another.
     */
    private var dialog: ActionSheetDialog? = null
    /**
     * The same list instance is handed to the adapter, so changes made here followed by
     * notifyDataSetChanged update the rows.
     */
    val users = ArrayList<UserInfo>()

    // op bits: 2 offers lifting the posting ban, 1 offers unlocking
    private fun createDialog(context: Context, uid: Int, op: Int) : ActionSheetDialog {
        LiveRoomJNI.getRoomUserInfo(uid)
        var actions = ArrayList<ActionSheet.Item>()
        // For example, op 3 adds both entries, op 2 adds only the posting entry and op 1 adds only
        // unlock. The cancel entry is always added.
        if(op and 2 == 2) {
            actions.add(ActionSheet.Item(LocalizedStrings.getInstance().getString(R.string.cancel_ban_to_post),
                false, 0, 0))
        }
        if(op and 1 == 1) {
            actions.add(ActionSheet.Item(LocalizedStrings.getInstance().getString(R.string.cancel_lock),
                false, 0, 1))
        }
        actions.add(ActionSheet.Item(LocalizedStrings.getInstance().getString(com.km.login.R.string.cancel),
            false, -1, 2))

        // The click handler switches on ids 0, 1 and 2, which line up with the last argument of
        // the items above. It reads the dialog field, so each click dismisses whichever sheet is
        // current.
        dialog = ActionSheet.create(context, actions) { adapterView, view, position, id ->
            when(id.toInt()) {
                0 -> {
                    // Both the posting and unlock choices call setRole(uid, 10), but only the
                    // unlock choice asks for confirmation first.
                    LiveRoomJNI.setRole(uid, 10)
                    dialog?.dismiss()
                    dialog = null
                }

                1 -> {
                    val msg = App.getStringRes(R.string.kroom_set_who_to_unlock_tip)
                    val confrim = App.getStringRes((R.string.confirm))
                    // The sheet is dismissed straight away while the confirm dialog stays open,
                    // and setRole runs only if the positive button is pressed.
                    showConfirmDialog(msg, confrim, true, null) { ok ->
                        if(ok) {
                            LiveRoomJNI.setRole(uid, 10)
                        }
                    }
                    dialog?.dismiss()
                    dialog = null
                }

                2 -> {
                    dialog?.dismiss()
                    dialog = null
                }
            }
        }
        return dialog!!
    }

    private val listener = object: LiveEventListener{}
    /**
     * Only the ivDel view reacts, and the row index comes from that view's tag.
     */
    private fun onDeleteClick(view: View) {
        if(view.id == R.id.ivDel) {
            val pos = view.tag as Int
            // Inside a room, the action sheet is shown instead of unblocking. Its op is 2 (posting
            // ban) when listType is 1, and 1 (unlock) otherwise.
            if(roomId != 0) {
                ActivityManager.instance.getLiveListenerRegistry()?.register(listener)
                pendingPosition = pos
                val op = if(listType == 1) 2 else 1
                showBlockDialog(requireContext(), users[pos].uid, op)
                return
            }
            viewModel.viewModelScope.launch {
                // On this path roomId is 0, so the current user's uid is always used.
                val roomId1 = if(roomId == 0) UserSession.getUid() else roomId
                viewModel.unblockUser(roomId1, users[pos].uid)?.let { res ->
                    if((res.data as SuccessRes?)?.success == true) {
                        // Checks that the index is still in range, because the list may have been
                        // replaced while the request was running.
                        if(pos >= 0 && pos < users.size) {
                            users.remove(users[pos])
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }
    /**
     * Builds a modal dialog that cannot be dismissed by Back or by touching outside it. onConfirm
     * receives true from the positive button and false from the negative button. The negative
     * button appears when showNegative is set or a label is given, and its label falls back to the
     * cancel string.
     */
    fun showConfirmDialog(content: String, positiveText: String, showNegative: Boolean,
                                  negative: String?, onConfirm: ((Boolean)->Unit)?) {
        val dlg = ConfirmDialog(requireActivity())
        dlg.setGravity(Gravity.CENTER)
        dlg.setTitle(App.getStringRes(com.km.login.R.string.tip))
        dlg.setCancelable(false)
        dlg.setCanceledOnTouchOutside(false)
        dlg.setMessage(content)
        dlg.setPositiveButton(positiveText) { d, _ ->
            d.cancel()
            onConfirm?.invoke(true)
        }
        if(showNegative || !negative.isNullOrEmpty()) {
            dlg.showNegative()
            dlg.setNegativeButton(negative ?: App.getStringRes(com.km.login.R.string.cancel))
            { d, _ ->
                d.cancel()
                onConfirm?.invoke(false)
            }
        } else {
            dlg.hideNegative()
        }
        dlg.show()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(BlackBlockViewModel::class.java)
        // A room id of 0 means the list belongs to the current user rather than a room.
        roomId = arguments?.getInt(BlackBlockActivity.key) ?: 0
        listType = arguments?.getInt("type") ?: 0

        adapter = BlackBlockAdapter(users) {
            onDeleteClick(it)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        adapter.setLoadMoreEnabled(true)
        adapter.setListener(this)
        // The last argument is true for this first load and false for later pages requested in
        // onLoadMore.
        viewModel.loadUsers(if(roomId == 0) UserSession.getUid() else roomId, listType,true)

        viewModel.usersData.observe(this) {
            // A null or empty result leaves the current rows untouched, and the empty view is
            // driven separately by emptyData.
            if(!it.isNullOrEmpty()){
                users.clear()
                users.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }

        viewModel.loadingData.observe(this) {
            // Paging is switched off while a load is running, so load-more requests cannot
            // overlap.
            adapter.setLoadMoreEnabled(!it)
        }

        viewModel.emptyData.observe(this) {
            binding.emptyView.visibility = if(it) View.VISIBLE else View.GONE
            if(it) {
                binding.emptyView.setNoDataText(com.km.live.R.string.no_data)
                binding.emptyView.showNoData()
                // Once the list is reported empty, paging stays off until loadingData turns it
                // back on.
                adapter.setLoadMoreEnabled(false)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_live_black_list, container, false)
        // the live room module's mapper binds this layout name to its own list, so the binding is made directly
        binding = yj.FragmentLiveBlackListBindingImpl(null, root)
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener that onDeleteClick registered. This runs even when no registration
        // happened.
        ActivityManager.instance.getLiveListenerRegistry()?.unregister(listener)
    }

    /**
     * Row index of the user whose action sheet was opened last, or -1 before any was opened.
     */
    private var pendingPosition: Int = -1

    fun showBlockDialog(context: Context, uid: Int , op: Int) {
        // Dismisses any open sheet first, so only one is ever on screen.
        if(dialog != null) {
            dialog!!.dismiss()
            dialog = null
        }
        dialog = createDialog(context, uid, op)
        dialog?.show()
    }

    /**
     * Called by the adapter, which receives this fragment through setListener.
     */
    override fun onLoadMore() {
        viewModel.loadUsers(if(roomId == 0) UserSession.getUid() else roomId,
            listType,false)
    }

    override fun onLazyLoad(flag: Boolean) {
    }
}
