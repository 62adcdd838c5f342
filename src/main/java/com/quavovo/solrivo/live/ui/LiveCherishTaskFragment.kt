/*
 * Shows a list of cherish tasks inside a parent dialog, and picks the owner or viewer task set
 * from LiveRoomJNI.isRoomOwner(). onCreateView inflates and binds the layout. onViewCreated
 * attaches the adapter, starts a fetch on the shared CherishSettingViewModel and observes the
 * matching LiveData, switching between the list and the empty view. Tapping a task closes the
 * parent dialog and, for some task ids, asks LiveDialogViewModel to open another dialog with
 * LiveViewModel's room info.
 */
package com.quavovo.solrivo.live.ui

import JNI.pack.LiveRoomJNI
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.km.core.base.BasicFragment
import com.km.solrivo.R
import com.quavovo.solrivo.live.bean.CherishTaskBean
import viewmodel.ViewStoreOwner
import mo.CherishTaskAdapter
import no.RouteConstants
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider
import viewmodel.CherishSettingViewModel
import viewmodel.LiveDialogViewModel
import vo.LiveViewModel
import yj.FragmentLiveCherishTaskBinding

class LiveCherishTaskFragment : BasicFragment(), CherishTaskAdapter.OnTaskClickListener<CherishTaskBean> {

    private lateinit var mBinding: FragmentLiveCherishTaskBinding
    private lateinit var mAdapter: CherishTaskAdapter
    /**
     * Scoped to the shared ViewStoreOwner rather than to this fragment.
     */
    private val taskViewModel: CherishSettingViewModel? =
        ViewModelProvider(ViewStoreOwner.getInstance())
            .get(CherishSettingViewModel::class.java)
    private val cherishViewModel by ViewModelLazy(
        LiveDialogViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )
    /**
     * Backing list handed to the adapter. It is cleared and refilled only on non-empty emissions,
     * so an empty emission hides the list but keeps the old entries here.
     */
    private val tasks = mutableListOf<CherishTaskBean>()
    private val rewardViewModel by ViewModelLazy(
        LiveViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )

    override fun onTaskClick(bean: CherishTaskBean) {
        // Ids 1 and 3 close the parent dialog and then open a new one; they differ only in the
        // last argument (3 or 6). Id 2 only closes the parent dialog, and any other id does
        // nothing.
        when (bean.task_id) {
            1 -> {
                (parentFragment as DialogFragment).dialog?.dismiss()
                cherishViewModel.showDialog(
                    RouteConstants.LIVE_ROOM,
                    rewardViewModel.roomInfo(),
                    false,
                    3
                )
            }
            2 -> {
                (parentFragment as DialogFragment).dialog?.dismiss()
            }
            3 -> {
                (parentFragment as DialogFragment).dialog?.dismiss()
                cherishViewModel.showDialog(
                    RouteConstants.LIVE_ROOM,
                    rewardViewModel.roomInfo(),
                    false,
                    6
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.fragment_live_cherish_task, container, false)
        // mBinding is lateinit, so onViewCreated depends on this assignment having run first.
        mBinding = FragmentLiveCherishTaskBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = CherishTaskAdapter(this)
        mBinding.rvTasks.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@LiveCherishTaskFragment.context)
            adapter = mAdapter
        }
        // Only the owner branch shows the loading view before the fetch. Both observers hide it on
        // the first emission.
        if (LiveRoomJNI.isRoomOwner()) {
            mBinding.viewerTip.visibility = View.GONE
            mBinding.loadingView.show()
            // The view model is scoped to ViewStoreOwner rather than this fragment, so a value
            // loaded earlier is delivered as soon as the observer attaches, even before this fetch
            // completes.
            taskViewModel?.fetchOwnerTasks()
            taskViewModel?.getOwnerTasks()?.observe(
                viewLifecycleOwner,
                Observer {
                    mBinding.loadingView.hide()
                    // Empty results swap the recycler for the no-data view. The adapter keeps its
                    // previous list.
                    if (it.isEmpty()) {
                        mBinding.rvTasks.visibility = View.GONE
                        mBinding.emptyView.showNoData()
                    } else {
                        mBinding.rvTasks.visibility = View.VISIBLE
                        mBinding.emptyView.hide()
                        tasks.clear()
                        tasks.addAll(it)
                        mAdapter.setList(tasks)
                    }
                }
            )
        } else {
            mBinding.viewerTip.visibility = View.VISIBLE
            // Viewer tasks are requested for the room owner's uid taken from LiveViewModel, not
            // for the current user.
            taskViewModel?.fetchViewerTasks(rewardViewModel.ownerUid())
            taskViewModel?.getViewerTasks()?.observe(
                viewLifecycleOwner,
                Observer {
                    // Loading was never shown in this branch, so this hide does nothing visible.
                    mBinding.loadingView.hide()
                    if (it.isEmpty()) {
                        mBinding.rvTasks.visibility = View.GONE
                        mBinding.emptyView.showNoData()
                    } else {
                        mBinding.rvTasks.visibility = View.VISIBLE
                        mBinding.emptyView.hide()
                        tasks.clear()
                        tasks.addAll(it)
                        mAdapter.setList(tasks)
                    }
                }
            )
        }
    }

    companion object
}
