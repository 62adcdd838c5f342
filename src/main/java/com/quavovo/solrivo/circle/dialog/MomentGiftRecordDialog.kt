/*
 * Shows a bottom sheet listing gift records for the id read from the "mid" argument, with a
 * total-count label above a paged list. onCreate picks the theme, onCreateDialog builds the dialog
 * from it, and onStart sizes the window once it exists. onViewCreated must call loadList before
 * observeData, because observeData submits pages into the adapter that loadList creates. The
 * adapter's load states then drive the loading and empty views.
 */
package com.quavovo.solrivo.circle.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import common.RetryStateAdapter

import adapter.GiftRecordAdapter

import widget.FixedHeightDialog

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import viewmodel.GiftRecordViewModel

import utils.ViewUtils

import androidx.paging.LoadState

import app.util.StatusBarUtils
import app.util.TextFormatUtils
import util.ViewStyler

import databinding.DialogMomentGiftRecordBinding

class MomentGiftRecordDialog : BottomSheetDialogFragment() {

    private lateinit var mBinding: DialogMomentGiftRecordBinding

    /**
     * Read once, on first use; requireArguments throws if the fragment has no arguments, and
     * getInt yields 0 when the key is absent.
     */
    private val mid by lazy { requireArguments().getInt("mid") }

    private val viewModel : GiftRecordViewModel by viewModels()
    /**
     * Assigned in loadList; any access before that throws.
     */
    private lateinit var mAdapter: GiftRecordAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.km.tim.R.style.KRoomModeDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passes the theme set in onCreate and 480 dp converted to pixels.
        return FixedHeightDialog(requireContext(), theme, ViewUtils.dpToPx(480))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = DialogMomentGiftRecordBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    /**
     * Runs after the dialog exists, so the window and sheet views can be resized here.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.window?.let { window ->
                StatusBarUtils.setLightStatusBar(window, true)
                val attributes = window.attributes
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT
                attributes.gravity = Gravity.BOTTOM
                attributes.dimAmount = 0.5f
                window.attributes = attributes
                // Throws if the dialog has no view with this id.
                val sheet = it.findViewById<View>(com.km.tim.R.id.design_bottom_sheet)!!
                // Matches the 480 dp given to FixedHeightDialog, so the sheet opens at that
                // height.
                sheet.layoutParams.height = ViewUtils.dpToPx(480)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadList()
        // Stays visible until the adapter's load-state listener sees a refresh that is no longer
        // loading.
        mBinding.loadingView.show()

        observeData()
    }

    private fun loadList() {
        // White background with rounded top corners
        ViewStyler(mBinding.root)
            .solid(-1, 0f)
            .corners(ViewUtils.dpToPxF(10), ViewUtils.dpToPxF(10), 0f, 0f)
        mBinding.emptyView.setNoDataText(com.km.live.R.string.no_data)
        mAdapter = GiftRecordAdapter()
        // Registers an empty handler, so item taps do nothing.
        mAdapter.setOnItemClickListener { _, _, _ -> }
        // The loading view hides once the refresh state is no longer LoadState.Loading. The empty view shows only when that
        // state is reached with no items, so it never flashes while the first page is still
        // loading.
        mAdapter.addLoadStateListener { loadState ->
            val isNotLoading = loadState.refresh !is LoadState.Loading
            if (isNotLoading) {
                mBinding.loadingView.hide()
            }
            // Checked on every load-state change, so the empty view hides as soon as any item
            // arrives.
            if (this@MomentGiftRecordDialog.mAdapter.getItemCount() > 0) {
                mBinding.emptyView.hide()
            } else {
                if (isNotLoading) {
                    mBinding.emptyView.showNoData()
                }
            }
        }
        // The footer's retry action calls the paging adapter's retry.
        val loadStateAdapter = RetryStateAdapter(mAdapter::retry)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        mBinding.recyclerView.adapter = mAdapter.withLoadStateFooter(loadStateAdapter)
    }

    private fun observeData() {
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        viewModel.getTotalCount().observe(viewLifecycleOwner) { total ->
            mBinding.tvTotal.text = TextFormatUtils.format2(
                ViewUtils.getString(com.km.solrivo.R.string.gift_record_total),
                ViewUtils.formatCount(total, 999)
            )
        }

        // Collection stops below STARTED and restarts on each start; collectLatest cancels an
        // unfinished submitData when newer PagingData arrives.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getGiftRecords(mid).collectLatest { pagingData ->
                    mAdapter.submitData(pagingData)
                }
            }
        }
    }
}
