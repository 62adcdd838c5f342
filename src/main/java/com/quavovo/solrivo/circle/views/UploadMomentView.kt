/*
 * Shows the progress of the moment upload held by the shared uploader from
 * MomentUploader.getUploader(). startUpload stores the lifecycle owner. While that owner is
 * STARTED, it collects the uploader's progress flow into the bar and its result flow into a toast
 * or a countdown dialog, then hides the view and cancels its job. The stop button opens a confirm
 * dialog that stops the uploader, and the countdown dialog can resume it and call startUpload
 * again with the stored owner.
 */
package com.quavovo.solrivo.circle.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.km.core.view.ToastUtils
import com.km.tim.R
import databinding.ViewUploadMomentBinding
import upload.MomentUploader
import app.context.AppContextHolder
import session.UserSession
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import utils.ViewUtils
import app.ui.ActivityTracker
import app.util.TextFormatUtils
import dialog.ConfirmDialog

/**
 * 上传片子展示进度的Bar
 */
class UploadMomentView : ConstraintLayout, View.OnClickListener {

    private val binding: ViewUploadMomentBinding
    /**
     * Job of the current collection; it is replaced on each startUpload and cancelled when the
     * upload is stopped or a result arrives.
     */
    private var uploadJob: Job? = null
    /**
     * Kept so the countdown dialog can restart collection; it stays null until startUpload runs.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * Each constructor inflates the layout into this view, sets the background and routes binding
     * clicks to onClick.
     */
    constructor(context: Context) : super(context) {
        binding = ViewUploadMomentBinding.inflate(LayoutInflater.from(context), this, true)
        setBackgroundColor(ViewUtils.getColor(R.color.color_fff5e8))
        binding.clickListener = this
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewUploadMomentBinding.inflate(LayoutInflater.from(context), this, true)
        setBackgroundColor(ViewUtils.getColor(R.color.color_fff5e8))
        binding.clickListener = this
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = ViewUploadMomentBinding.inflate(LayoutInflater.from(context), this, true)
        setBackgroundColor(ViewUtils.getColor(R.color.color_fff5e8))
        binding.clickListener = this
    }

    private fun cancelUpload() {
        uploadJob?.cancel()
    }

    private fun showStopDialog() {
        // No dialog appears when no current activity is tracked.
        val currentActivity = ActivityTracker.currentActivity() ?: return
        val confirmDialog = ConfirmDialog(currentActivity)
        confirmDialog.setTitle(com.km.login.R.string.tip)
        confirmDialog.setMessage(com.km.solrivo.R.string.stop_publish_moment_confirm)
        confirmDialog.setNegativeButton(UserSession.getString(com.km.solrivo.R.string.continue_publish), null)
        confirmDialog.setPositiveButton(UserSession.getString(com.km.solrivo.R.string.stop_publish)) { _, _ ->
            val uploader = MomentUploader.getUploader()
            // Besides stopping the uploader, confirming also cancels uploadJob, so no later
            // progress or result reaches this view.
            uploader.stop()
            cancelUpload()
            ViewUtils.hide(this)
        }
        confirmDialog.show()
    }

    private fun showCountdownDialog(countdown: Int) {
        val currentActivity = ActivityTracker.currentActivity() ?: return
        val confirmDialog = ConfirmDialog(currentActivity)
        confirmDialog.setTitle(com.km.login.R.string.tip)
        // The countdown is appended in parentheses, so a value of 5 gives the message followed by
        // "(5)".
        confirmDialog.setMessage(ViewUtils.getString(com.km.solrivo.R.string.continue_publish_moment_confirm) + "(" + countdown + ")")
        confirmDialog.setNegativeButton(UserSession.getString(com.km.solrivo.R.string.continue_publish)) { _, _ ->
            val uploader = MomentUploader.getUploader()
            uploader.resume()
            // Collection restarts only if startUpload ran earlier; otherwise the uploader resumes
            // without this bar updating.
            lifecycleOwner?.let {
                startUpload(it)
            }
        }
        confirmDialog.setPositiveButton(UserSession.getString(com.km.solrivo.R.string.stop_publish)) { _, _ ->
            ViewUtils.hide(this)
        }
        confirmDialog.show()
    }

    override fun onClick(v: View?) {
        // Only the stop button is handled; other clicks do nothing.
        if (v == binding.btnStop) {
            showStopDialog()
        }
    }

    private fun updateProgress(progress: Int) {
        // The percent string is formatted with the value plus "%", so 42 yields text containing
        // "42%".
        binding.tvProgress.text = TextFormatUtils.format(ViewUtils.getString(com.km.solrivo.R.string.moment_upload_percent), progress.toString() + "%")
        binding.progressBar.progress = progress;
    }

    fun startUpload(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
        val uploader = MomentUploader.getUploader()
        // An earlier job is cancelled first, so repeated calls do not leave two sets of collectors
        // driving the same bar.
        cancelUpload()
        if (uploader.isUploading()) {
            updateProgress(0)
            uploadJob = lifecycleOwner.lifecycleScope.launch {
                // repeatOnLifecycle starts both collectors each time the owner reaches STARTED and
                // cancels them when it drops below that state.
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch {
                        uploader.progressFlow().collectLatest {
                            updateProgress(it)
                        }
                    }
                    launch {
                        uploader.resultFlow().collectLatest {
                            // A null or empty error message counts as success. Any other error
                            // with a code other than -200 opens the countdown dialog, and a code
                            // of -200 only hides the bar.
                            if (it.error.message.isNullOrEmpty()) {
                                ToastUtils.showToast(
                                    AppContextHolder.get(),
                                    R.string.circle_publish_success
                                )
                            } else if (it.error.code != -200) {
                                showCountdownDialog(it.error.code)
                            }
                            ViewUtils.hide(this@UploadMomentView)
                            // Cancelling uploadJob here also ends the progress collector, since
                            // both collectors run inside that job.
                            cancelUpload()
                        }
                    }
                }
            }
            ViewUtils.show(this)
        } else {
            // When nothing is uploading, the bar stays hidden and no job starts.
            ViewUtils.hide(this)
        }
    }
}
