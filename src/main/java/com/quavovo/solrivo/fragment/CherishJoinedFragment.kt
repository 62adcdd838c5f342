/*
 * Shows a paged list of cherish entries, each with an auto-pay switch, with pull-to-refresh and
 * load-more. onActivityCreated sets up the RecyclerView, asks the view model for page 1 and
 * observes two LiveData streams: list pages and auto-pay results. onRefresh and onLoadMore change
 * pageNum before each request, and the list observer reads pageNum to decide whether to replace or
 * append to cherishList. A switch toggle in the adapter reaches onAutoPayToggle, which calls
 * updateAutoPay. The result comes back keyed by list position, and is_auto is flipped in
 * cherishList so only that row is redrawn.
 */
package com.quavovo.solrivo.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import callback.ActivityResultHandler
import com.km.core.base.BasicFragment
import com.km.core.view.HSingSwipeRefreshLayout
import com.km.core.view.ToastUtils
import com.km.solrivo.R
import com.quavovo.solrivo.App
import com.quavovo.solrivo.live.bean.CherishBean
import decoration.GridSpacingDecoration
import adapter.CherishAdapter
import util.DensityUtils
import app.util.TextFormatUtils
import app.util.LocalizedStrings
import viewmodel.CherishSettingViewModel
import databinding.FragmentCherishJoinedBinding
import dialog.ConfirmDialog

class CherishJoinedFragment : BasicFragment(), CherishAdapter.OnCherishListener,
    HSingSwipeRefreshLayout.OnRefreshListener, ActivityResultHandler {

    private lateinit var mBinding: FragmentCherishJoinedBinding
    private lateinit var mCherishAdapter: CherishAdapter
    private lateinit var liveCherishViewModel: CherishSettingViewModel
    /**
     * Page most recently requested; the list observer treats 1 as "replace" and anything higher as
     * "append".
     */
    private var pageNum: Int = 1
    /**
     * Sent as the page size and also used as the threshold for a full page when deciding whether
     * load-more stays on.
     */
    private var pageSize: Int = 10

    /**
     * Every item received since the last page-1 load; the adapter is handed this list and
     * positions in it are the keys of auto-pay results.
     */
    private var cherishList = mutableListOf<CherishBean>()
    /**
     * Compared by identity against each delivered auto-pay result.
     */
    private var handledAutoPayResult: Any? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_cherish_joined, container, false)
        mBinding = FragmentCherishJoinedBinding.bind(view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        liveCherishViewModel = ViewModelProvider(this).get(CherishSettingViewModel::class.java)

        mBinding.recyclerView.setHasFixedSize(true)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mCherishAdapter = CherishAdapter(requireActivity(), this)
        (mBinding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mBinding.recyclerView.adapter = this.mCherishAdapter
        mBinding.recyclerView.addItemDecoration(GridSpacingDecoration(DensityUtils.dp2px(0.0f).toInt(), DensityUtils.dp2px(0.0f).toInt(), DensityUtils.dp2px(10.0f).toInt(), DensityUtils.dp2px(15.0f).toInt(), 1))

        mBinding.loadingView.showLoading()
        // Requested before observing; LiveData still hands the latest value to an observer once it
        // becomes active, so the first page is not missed.
        liveCherishViewModel.loadCherishList(pageNum, pageSize)
        liveCherishViewModel.joinedList().observe(viewLifecycleOwner, Observer {
            mBinding.loadingView.hideLoading()
            // A page-1 response clears the accumulated items and stops the pull-to-refresh
            // spinner.
            if (pageNum == 1) {
                cherishList.clear()
                mBinding.refreshLayout.setRefreshing(false)
            }
            if (it.isEmpty()) {
                mCherishAdapter.setLoadMoreEnabled(false)
            } else {
                // With pageSize 10, a page of 10 items keeps load-more on, while a page of 7 turns
                // it off as the last page.
                mCherishAdapter.setLoadMoreEnabled(it.size >= pageSize)
                cherishList.addAll(it)
            }

            // The empty view is shown only when nothing has accumulated, such as when page 1
            // returns no items.
            if (cherishList.size > 0) {
                mBinding.emptyView.hide()
                mBinding.recyclerView.visibility = View.VISIBLE
                mCherishAdapter.setData(cherishList)
            } else {
                mBinding.emptyView.show()
                mBinding.emptyView.showNoData()
                mBinding.recyclerView.visibility = View.GONE
            }
        })
        liveCherishViewModel.autoPayResult().observe(viewLifecycleOwner, Observer {
            // A result already applied to the list is not applied again when the view is recreated
            if (it === handledAutoPayResult) return@Observer
            handledAutoPayResult = it
            // Keyed by the list position of the toggled item
            val index = it.keys.toIntArray()[0]
            val resource = it[index]
            val text = resource?.message?.text
            // A non-empty server message is shown as a toast and leaves the list unchanged.
            if (text?.isNotEmpty()!!) {
                ToastUtils.show(context, text)
            } else if (resource?.value!!) {
                if (cherishList[index]?.is_auto!! == 1) {
                    cherishList[index]?.is_auto = 0
                } else {
                    cherishList[index]?.is_auto = 1
                    // Turning auto-pay on also confirms it with the anchor's nick in a one-button
                    // dialog that has no listener.
                    val content: String = TextFormatUtils.format2(App.getStringRes(R.string.cherish_auto_pay_success), cherishList[index]?.anchor_info?.nick)
                    showConfirmDialog(content, LocalizedStrings.getInstance().getString(R.string.confirm), false, null, null)
                }
                mCherishAdapter.notifyItemChanged(index)
            } else {
                // When the request fails, a toast is shown and the stored is_auto is left as it
                // was; the row is rebound from that unchanged value.
                ToastUtils.show(context, App.getStringRes(com.km.tim.R.string.net_is_invalid_tip))
                @Suppress("UNUSED_EXPRESSION")
                cherishList[index]?.is_auto!!
                @Suppress("UNUSED_EXPRESSION")
                cherishList[index]?.is_auto
                mCherishAdapter.notifyItemChanged(index)
            }
        })

        mBinding.refreshLayout.setOnRefreshListener(this)
        mCherishAdapter.setOnItemClickListener(this)
    }

    override fun onRefresh() {
        // Resetting to 1 makes the observer replace the list with the fresh first page.
        pageNum = 1
        liveCherishViewModel.loadCherishList(pageNum, pageSize)
    }

    override fun onLoadMore() {
        // Incremented before the request so the observer appends the response.
        pageNum++
        liveCherishViewModel.loadCherishList(pageNum, pageSize)
    }

    override fun onItemClick(bean: CherishBean?) {
    }

    override fun onAutoPayToggle(position: Int, bean: CherishBean?) {
        // Requests the opposite of the current value: 0 becomes 1, and any other value becomes 0.
        var autoPay = if (bean?.is_auto == 0) 1 else 0
        // The position is passed along so that the result map comes back keyed by it.
        liveCherishViewModel.updateAutoPay(position, bean?.gid!!, autoPay)
    }

    /**
     * Builds a centered dialog that cannot be dismissed by back or an outside touch; the listener
     * receives true for confirm and false for cancel.
     */
    private fun showConfirmDialog(content: String?, confirmText: String?, showCancel: Boolean, cancelText: String?, confirmListener: ((confirm: Boolean) -> Unit)?) {
        val mConfirmDialog = ConfirmDialog(requireContext())
        mConfirmDialog.setGravity(Gravity.CENTER)
        mConfirmDialog.setTitle(App.getStringRes(com.km.login.R.string.tip))
        mConfirmDialog.setCancelable(false)
        mConfirmDialog.setCanceledOnTouchOutside(false)
        mConfirmDialog.setMessage(content)
        mConfirmDialog.setPositiveButton(confirmText) { d, _ ->
            d.cancel()
            confirmListener?.invoke(true)
        }
        // The cancel button appears if showCancel is true or a cancelText is given; for example,
        // showCancel false with cancelText null hides it.
        if (showCancel || !cancelText.isNullOrEmpty()) {
            mConfirmDialog.showNegative()
            mConfirmDialog.setNegativeButton(cancelText
                    ?: App.getStringRes(com.km.login.R.string.cancel)) { d, _ ->
                d.cancel()
                confirmListener?.invoke(false)
            }
        } else {
            mConfirmDialog.hideNegative()
        }
        mConfirmDialog.show()
    }
}
