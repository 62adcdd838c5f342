/*
 * Lets the user view their current live cover and submit a replacement for audit. onCreate binds
 * the layout, registers for bus event 108 and asks the view model to load the cover info, which
 * the coverInfo observer renders as the current and pending previews. Tapping the add area or the
 * re-upload button starts a 3:4 crop, and the File delivered by event 108 is kept in coverFile and
 * previewed. The upload button sends coverFile through the view model, and the coverAudit observer
 * reports the outcome. Activity results and permission results are forwarded to ImagePicker so the
 * picking flow can continue.
 */
package com.quavovo.solrivo.live.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.core.view.MenuItemCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import lifecycle2.EventBus
import com.km.core.base.BasicActivity
import com.km.core.view.ToastUtils
import com.quavovo.solrivo.App
import com.km.solrivo.R

import java.io.File

import app.imagepick.ImagePicker
import router.AppRouter
import utils.ViewUtils
import util.DensityUtils
import app.util.ToolbarUtils
import util.ViewStyler
import config.ApiConfig
import app.image2.ImageLoader
import app.image2.ImageRequest
import viewmodel.LiveCoverViewModel
import databinding.LiveCoverBinding

class LiveCoverActivity : BasicActivity(), View.OnClickListener, EventBus.EventListener {

    private lateinit var viewModel: LiveCoverViewModel

    /**
     * Picked image not yet uploaded; it is set by event 108 and cleared on every upload response,
     * so tvUpload only submits an image picked since the last attempt.
     */
    private var coverFile: File? = null
    private lateinit var binding: LiveCoverBinding
    private var doneMenuItem: MenuItem? = null

    private fun observeViewModel() {

        viewModel.coverInfo.observe(this, Observer {

            binding.loadingView.hide()

            val info = it.data
            // Null data means the load failed, so only the error message is shown and every
            // section keeps its layout default.
            if (info == null) {
                ToastUtils.showToastMessage(this, it.error.message)
            } else {

                // The current-cover block is made visible only when a URL exists; an empty or null
                // cover leaves it as laid out.
                if (!info.cover.isNullOrEmpty()) {
                    binding.lyCurrent.visibility = View.VISIBLE
                    ImageLoader.getInstance()
                        .displayUrl(binding.ivCurrent, info.cover, ImageRequest.Builder().setScaleType(ImageView.ScaleType.CENTER_CROP).build())
                }

                // A cover awaiting audit replaces the add prompt with its preview; hiding
                // lyAddCover also disables the lyAudit branch in onClick.
                if (!info.cover_audit.isNullOrEmpty()) {
                    binding.lyAudit.background = null
                    binding.lyAddCover.visibility = View.GONE
                    binding.lyAuditPreview.visibility = View.VISIBLE
                    binding.lyReUpload.visibility = View.VISIBLE
                    ImageLoader.getInstance().displayUrl(binding.ivAudit, info.cover_audit, ImageRequest.Builder().setPlaceholderResId(com.km.tim.R.drawable.hsing_list_bg).setScaleType(ImageView.ScaleType.CENTER_CROP).build())
                }

                // reject_notice of 1 shows the rejection toast regardless of which covers are
                // present.
                if (info.reject_notice == 1) {
                    ToastUtils.showToast(this, R.string.live_cover_reject)
                }
            }
        })

        viewModel.coverAudit.observe(this, Observer {

            binding.loadingView.hide()
            // Cleared before the result is checked, so even a failed upload requires picking the
            // image again.
            coverFile = null

            // Data true shows the auditing tag and tip, data false a generic error, and null data
            // the response's error message.
            it.data?.let { result ->
                if (result) {
                    binding.auditingTag.visibility = View.VISIBLE
                    ToastUtils.showToast(this, R.string.cover_auditing_tip)
                } else
                    ToastUtils.showToast(this, com.km.live.R.string.error)
            } ?: ToastUtils.showToastMessage(this, it.error.message)
        })
    }

    private fun setupViews() {

        ToolbarUtils.setBackButtonByRes(getToolbar(), this, R.string.title_live_cover, navClickListener)

        ViewStyler(binding.lyAudit).solid(Color.parseColor("#FFEEEEEE"), DensityUtils.dp2px(1f))
        ViewStyler(binding.lyReUpload).solid(Color.parseColor("#66000000"), DensityUtils.dp2px(16f))
        ViewStyler(binding.maskCurrent).gradient(intArrayOf(Color.parseColor("#00000000"), Color.parseColor("#B3000000")), GradientDrawable.Orientation.TOP_BOTTOM, 0, 0f, 0, 0)
        ViewStyler(binding.maskAudit).gradient(intArrayOf(Color.parseColor("#00000000"), Color.parseColor("#B3000000")), GradientDrawable.Orientation.TOP_BOTTOM, 0, 0f, 0, 0)
        ViewStyler(binding.tvUpload).solid(App.getColorRes(com.km.tim.R.color.accent_color), DensityUtils.dp2px(1f))
    }

    override fun onEvent(event: EventBus.BusEvent) {

        // event 108 carries the newly picked cover image as a File
        if (event.code == 108) {

            // A null payload clears coverFile but leaves the previews as they were.
            val updatedFile = event.payload as File?
            coverFile = updatedFile

            updatedFile?.apply {
                binding.lyAudit.background = null
                binding.lyAddCover.visibility = View.GONE
                binding.lyAuditPreview.visibility = View.VISIBLE
                binding.lyReUpload.visibility = View.VISIBLE
                // The mask and auditing tag are hidden because the new pick has not been submitted
                // yet.
                binding.maskAudit.visibility = View.GONE
                binding.auditingTag.visibility = View.GONE
                ImageLoader.getInstance().displayFile(binding.ivAudit, updatedFile,
                    ImageRequest.Builder().circle(true).crossFade(true).setScaleType(ImageView.ScaleType.CENTER_CROP).build())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ImagePicker.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        // Picking from the add area works only while the add prompt is visible; once a preview is
        // shown, lyReUpload is the way to pick again.
        if (v == binding.lyAudit) {
            if (binding.lyAddCover.visibility == View.VISIBLE)
                // The 3 and 4 give the crop ratio, and 1080 x 1440 matches it (1080 / 1440 = 3 /
                // 4).
                ImagePicker.startCrop(null, this, "live_cover_audit.jpg", 3, 4, 1080, 1440, false)
        } else if (v == binding.lyReUpload) {
            ImagePicker.startCrop(null, this, "live_cover_audit.jpg", 3, 4, 1080, 1440, false)
        } else if (v == binding.tvUpload) {
            // With nothing picked since the last upload, the user is told the cover has not
            // changed instead.
            coverFile?.let {
                binding.loadingView.show()
                viewModel.uploadCover(it)
            } ?: ToastUtils.showToast(this, R.string.cover_not_changed)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_cover)
        binding.clickListener = this
        binding.lifecycleOwner = this

        // The observers are attached before loadCover, and the loading view shown afterwards is
        // hidden by the coverInfo observer when the result arrives.
        viewModel = ViewModelProvider(this).get(LiveCoverViewModel::class.java)
        setupViews()
        observeViewModel()
        EventBus.getInstance().register(this, 108)
        viewModel.loadCover()
        binding.loadingView.show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        val title = SpannableString(ViewUtils.getString(R.string.cover_skill))
        // Both spans cover the whole title, so it is drawn entirely in grey at 14sp.
        title.setSpan(ForegroundColorSpan(Color.parseColor("#FF999999")), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        title.setSpan(AbsoluteSizeSpan(DensityUtils.sp(14f)), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The item is always shown with its text, and done_menu_id is the ID matched in
        // onOptionsItemSelected.
        MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, com.km.tim.R.id.done_menu_id, Menu.NONE, title).also { doneMenuItem = it }, MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT)

        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate, so events no longer reach this destroyed
        // activity.
        EventBus.getInstance().unregister(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == com.km.tim.R.id.done_menu_id)
            // Opens the cover tips page in the web screen; the call still falls through to super.
            AppRouter.navigate(this, "/app/web", "base_webview_url" to ApiConfig.COVER_SKILL_URL)

        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The grant results go to ImagePicker so it can resume the camera flow after the
        // permission prompt.
        ImagePicker.onCameraPermissionResult(grantResults, this)
    }
}
