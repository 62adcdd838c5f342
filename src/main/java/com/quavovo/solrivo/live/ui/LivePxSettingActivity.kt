/*
 * Lets the user choose a live video resolution and returns the choice to the caller as a result
 * carrying a label ("px") and an ordinal ("type"). The screen opens with the ordinal passed in the
 * "type" extra. A tap on a different option sends it to LiveViewModel and blocks further taps
 * behind a loading dialog. The observer in onCreate then accepts or rolls back the choice. A tap
 * on the option already selected returns at once without a request.
 */
package com.quavovo.solrivo.live.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.km.core.base.BasicActivity
import com.km.core.model.room.LiveRoomConstants
import com.km.core.view.LoadingDialog
import com.km.core.view.ToastUtils
import com.km.solrivo.R
import com.quavovo.solrivo.App
import utils.ViewUtils
import app.util.ToolbarUtils
import ro.LiveEngineManager
import viewmodel.ViewStoreOwner
import router.LiveRouter
import vo.InviteViewModel
import viewmodel.LiveRoomViewModel
import vo.LiveViewModel
import vo.PkInviteViewModel
import yj.LivePxSettingBinding

class LivePxSettingActivity : BasicActivity(),View.OnClickListener{

    lateinit var binding: LivePxSettingBinding
    /**
     * previousPx keeps the last accepted value so a failed request can restore selectedPx.
     */
    private var selectedPx = LiveRoomConstants.TYPE_PX.PX0
    private var previousPx = LiveRoomConstants.TYPE_PX.PX0
    private val viewModel by viewModels<LiveViewModel>()
    /**
     * Because the dialog can't be cancelled, onClick can use isShowing to ignore taps while a
     * request is pending.
     */
    private val loadingDialog by lazy {
        LoadingDialog(this).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Any value without its own branch, PX0 included, gets the 720 label.
     */
    private fun getPxLabel(): String = when (selectedPx) {
        LiveRoomConstants.TYPE_PX.PX720 -> App.getStringRes(R.string.px_720)
        LiveRoomConstants.TYPE_PX.PX480 -> App.getStringRes(R.string.px_480)
        LiveRoomConstants.TYPE_PX.PX360 -> App.getStringRes(R.string.px_360)
        else -> App.getStringRes(R.string.px_720)
    }

    private fun trackPxSelection() {
        // The engine is changed only during a live session with no PK and no invite in progress;
        // otherwise only the result and the stored setting change.
        if (!LiveRouter.getInstance().isInLive()) return
        val viewModel =
            ViewModelProvider(ViewStoreOwner.getInstance()).get(InviteViewModel::class.java)
        if (ViewModelProvider(ViewStoreOwner.getInstance()).get(PkInviteViewModel::class.java).isInPk()
            || viewModel.isInviting()
        ) {
            return
        }
        LiveEngineManager.getInstance().setVideoResolution(selectedPx.ordinal)
    }

    override fun onClick(v: View) {
        if (loadingDialog.isShowing) return
        // Each option view's tag must be a TYPE_PX value.
        val selectType = v.tag as LiveRoomConstants.TYPE_PX
        if (selectType == selectedPx) {
            setResult(1, Intent().
            putExtra("px",getPxLabel()).putExtra("type",selectedPx.ordinal))
            trackPxSelection()
            finish()
        } else {
            // Save the old value before overwriting it, so the failure branch of the observer can
            // revert to it.
            previousPx = selectedPx
            selectedPx = selectType
            loadingDialog.show()
            viewModel.setPx(selectedPx.ordinal)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_px_setting)
        ToolbarUtils.setBackButtonByRes(getToolbar(), this, R.string.live_px, navClickListener)
        binding.setClickListener(this)
        binding.setLifecycleOwner(this)

        var type = intent.getIntExtra("type",0)
        // An ordinal at or past the enum size falls back to PX720 rather than indexing out of
        // range.
        if (type>=LiveRoomConstants.TYPE_PX.values().size){
            type = LiveRoomConstants.TYPE_PX.PX720.ordinal
        }
        selectedPx = LiveRoomConstants.TYPE_PX.values()[type]

        viewModel.getPxResult().observe(this) { pxRes ->
            loadingDialog.dismiss()
            // Success only counts when data is present and flagged success; a null data counts as
            // failure.
            if (pxRes.data != null && pxRes.data!!.success) {
                val intent = Intent()
                intent.putExtra("px",getPxLabel()).putExtra("type",selectedPx.ordinal)
                setResult(1, intent)
                if (LiveRouter.getInstance().isInLive()) {
                    ViewModelProvider(ViewStoreOwner.getInstance()).get(
                        LiveRoomViewModel::class.java
                    ).setLivePx(selectedPx.ordinal)
                }
                trackPxSelection()
                finish()
            } else {
                // After reverting, the next tap on the old value counts as "same" and returns
                // without a request.
                selectedPx = previousPx
                val message = pxRes.status.message
                ToastUtils.show(
                    this, if (message.isNullOrEmpty()) ViewUtils.getString(com.km.live.R.string.error) else message)
            }
        }
    }
}
