/*
 * Records a camera video whose maximum length the user picks from a snapping horizontal list, then
 * opens a preview screen with the result. initViews sets up the recorder, the duration list and
 * its snapping. onClick either starts a coroutine that ticks once per second, or calls stopRecord,
 * which cancels that coroutine and waits for the recorder's callback. The activity-scoped
 * MomentViewModel holds the shared state: stateLive (1 ready, 2 recording) drives which views are
 * visible, and count holds the elapsed seconds.
 */
package com.quavovo.solrivo.circle.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.km.core.view.LoadingDialog
import com.km.solrivo.R
import em.RecordDurationAdapter
import mvsdk.MvRecorder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import om.MomentViewModel
import pe.FragmentHelper
import utils.ViewUtils
import app.util.TextFormatUtils
import util.TimeFormatUtils
import util.ViewStyler
import yj.FragmentVideoRecordBinding

class VideoRecordFragment : CreationBaseFragment(), View.OnClickListener {
    private lateinit var binding: FragmentVideoRecordBinding
    private lateinit var captureViewModel: MomentViewModel
    private lateinit var mvRecorder: MvRecorder
    /**
     * Set true when recording starts and cleared only inside the recorder's stop callback; both
     * the click toggle and the list's scrolling check it.
     */
    private var isRecording = false
    private var recordJob: Job? = null
    /**
     * Also acts as a re-entry guard: while the dialog exists, stopRecord does nothing, so a timer
     * stop and a click stop cannot both stop the recorder.
     */
    private var loadingDialog: LoadingDialog? = null

    private fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun observeCaptureState() {
        captureViewModel.countLive.observe(viewLifecycleOwner) {
        }
        // State 1: ready to record, 2: recording
        captureViewModel.stateLive.observe(viewLifecycleOwner) {
            // Any state other than 1 hides the duration picker and the seconds label, so they stay
            // hidden for the whole recording.
            binding.rvDuration.visibility = if (it == 1) View.VISIBLE else View.GONE
            binding.tvSecond.visibility = if (it == 1) View.VISIBLE else View.GONE
        }
    }

    private fun initViews() {
        binding.setClickListener(this)
        // The non-null assertion makes initViews throw if getCameraView returns null; the recorder
        // follows the view lifecycle, not the fragment's.
        mvRecorder = MvRecorder(lifecycleScope, getCameraView()!!).also {
            it.observeLifecycle(viewLifecycleOwner)
        }
        ViewStyler(binding.tvSecond).stroke(Color.WHITE, ViewUtils.dpToPx(13))

        val layoutManager =
            object : LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean {
                    // Returning false while isRecording is true disables horizontal scrolling, so
                    // the selected duration cannot change mid-recording.
                    return !isRecording
                }
            }

        durationAdapter.onScrollStopped = { c, p ->
            if (c != null && c > 0) {
                val view = layoutManager.findViewByPosition(p)
                if (view != null) {
                    // When the item at position p is laid out and c is positive, the snap helper's
                    // distance is scrolled by, centering that item; a distance of 0,0 means it is
                    // already centered.
                    val l = snapHelper.calculateDistanceToFinalSnap(layoutManager, view)!!
                    if (l[0] != 0 || l[1] != 0) {
                        binding.rvDuration.smoothScrollBy(l[0], l[1])
                    }
                }
            }
        }
        // Zeros pad both ends so the real durations can be snapped to the center
        durationAdapter.items = listOf(0, 0, 15, 30, 60, 0, 0)
        binding.rvDuration.adapter = durationAdapter
        binding.rvDuration.layoutManager = layoutManager
        snapHelper.attachToRecyclerView(binding.rvDuration)
        binding.rvDuration.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val snapView = snapHelper.findSnapView(layoutManager)
                    if (snapView != null) {
                        val position: Int = recyclerView.getChildAdapterPosition(snapView)
                        // Whichever item ends up centered when scrolling goes idle becomes the
                        // duration; for example, snapping index 3 selects 30 seconds.
                        setDuration(durationAdapter.items[position], false)
                    }
                }
            }
        })
        // Starts with 15 seconds selected without scrolling the list.
        setDuration(15, true)
    }

    private fun stopRecord() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(requireContext()).also { it.show() }
            // When stopRecord is called from inside the ticking job, cancel only marks it
            // cancelled; the caller's return then ends it.
            recordJob?.cancel()
            ViewUtils.hide(binding.redPoint)
            ViewUtils.hide(binding.tvRecordTime)
            binding.captureView.stop()
            // isRecording is cleared directly in the callback, while UI work and navigation are
            // launched on lifecycleScope.
            mvRecorder.stopRecording(false) { success, data ->
                isRecording = false
                lifecycleScope.launch {
                    dismissLoading()
                    // Going back to state 1 shows the duration picker again, whether or not the
                    // recording succeeded.
                    captureViewModel.stateLive.value = 1
                    if (success && data != null) {
                        FragmentHelper.navigate(
                            this@VideoRecordFragment,
                            "/circle/creationPreview",
                            Pair("data", data),
                            Pair("action", "video"),
                            requestCode = 10,
                            popCurrentFragment = true
                        )
                    } else {
                        FragmentHelper.showErrorToast(
                            this@VideoRecordFragment, R.string.capture_error
                        )
                    }
                }
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun setDuration(seconds: Int, animate: Boolean) {
        // Keeps the adapter's selection, the capture view's duration and the label in step; for
        // example, 30 shows "30s".
        durationAdapter.selectedValue = seconds
        binding.captureView.duration = seconds
        binding.tvSecond.text = "${seconds}s"
    }

    override fun onClick(view: View) {
        when (view) {
            binding.captureView -> {
                if (isRecording) {
                    // count rises by one about every second, so stopping by click is refused until
                    // about two seconds have passed.
                    if (captureViewModel.count < 2) {
                        val msg = TextFormatUtils.formatResource(R.string.record_min_seconds, 2)
                        FragmentHelper.showToast(this, msg)
                        return
                    }
                    stopRecord()
                } else {
                    isRecording = true
                    captureViewModel.stateLive.value = 2
                    // The duration is read from the adapter's selection at the moment recording
                    // starts.
                    val total = durationAdapter.selectedValue
                    binding.captureView.duration = total
                    ViewUtils.show(binding.redPoint)
                    ViewUtils.show(binding.tvRecordTime)
                    binding.tvRecordTime.text = TimeFormatUtils.formatTime(0L)
                    recordJob?.cancel()
                    recordJob = lifecycleScope.launch {
                        // count is reset before the recorder starts, so the progress and the
                        // minimum-length check begin at zero.
                        captureViewModel.count = 0
                        mvRecorder.start()
                        binding.captureView.startAnimation()
                        // These checks run once before the first tick, so a duration of 0 stops
                        // right away.
                        if (!isActive) {
                            stopRecord()
                            return@launch
                        }
                        if (captureViewModel.count >= total) {
                            stopRecord()
                            return@launch
                        }
                        delay(500)
                        ViewUtils.invisible(binding.redPoint)
                        delay(500)
                        // One tick per second until the selected duration is reached
                        while (true) {
                            ViewUtils.show(binding.redPoint)
                            captureViewModel.count += 1
                            // Progress is a fraction of the total; for example, count 3 of 15
                            // gives 0.2.
                            binding.captureView.percent = captureViewModel.count.toFloat() / total
                            binding.tvRecordTime.text =
                                TimeFormatUtils.formatTime(total.coerceAtMost(captureViewModel.count).toLong())
                            if (!isActive) {
                                stopRecord()
                                return@launch
                            }
                            // Reaching the total stops automatically; with 15 selected, this
                            // happens on the fifteenth tick, about 15 seconds in.
                            if (captureViewModel.count >= total) {
                                stopRecord()
                                return@launch
                            }
                            // The red dot shows for 500 ms and hides for 500 ms, which makes each
                            // tick one second.
                            delay(500)
                            ViewUtils.invisible(binding.redPoint)
                            delay(500)
                        }
                    }
                }
            }
        }
    }

    /**
     * These initializers run when the fragment is constructed, so both exist before onViewCreated
     * calls initViews, even though they are declared lower down.
     */
    private val durationAdapter = RecordDurationAdapter()
    private val snapHelper = LinearSnapHelper()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentVideoRecordBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Cancels the timer and dismisses any loading dialog, so neither outlives the view;
     * captureView is then reset for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        recordJob?.cancel()
        recordJob = null
        dismissLoading()
        binding.captureView.reset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so count and stateLive survive recreation of this fragment's
        // view; it must be fetched before observeCaptureState uses it.
        captureViewModel = ViewModelProvider(requireActivity())[MomentViewModel::class.java]
        initViews()
        observeCaptureState()
    }
}
