// Stand-in for the music-video ("MV") camera SDK the legacy creation screens used (recorder, player,
// composer and their recorded data; obfuscated in the app as hm/im/jm/km), which is not available here.
// Only what CreationPreviewActivity and VideoRecordFragment call. There is no media engine behind it: the player never becomes
// prepared and the composer reports a failed compose at once.
package mvsdk

import android.app.Activity
import android.view.Surface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.Serializable

/** Size of the recorded video. */
data class MvVideoInfo(val width: Int, val height: Int) : Serializable

/** A recording handed from the recorder to the preview screen (as an Intent extra). */
class MvData(private val videoInfo: MvVideoInfo?) : Serializable {
    fun videoInfo(): MvVideoInfo? = videoInfo
}

/** Progress and end of a compose. */
interface ComposeListener {
    fun onComposeProgress(msg: Float, code: Int)
    fun onComposeFinish(code: Int)
}

/** Plays [data] onto a surface. */
class MvPlayer(private val scope: CoroutineScope, private val data: MvData) {
    private var activity: Activity? = null
    private var surface: Surface? = null
    private var onPrepared: (() -> Unit)? = null

    /** Binds the player to the screen that shows it. */
    fun attach(activity: Activity) {
        this.activity = activity
    }

    fun setSurface(surface: Surface) {
        this.surface = surface
    }

    /** Kept for when playback is ready; without a decoder that never happens here. */
    fun setOnPrepared(block: () -> Unit) {
        onPrepared = block
    }
}

/** Composes [data] into a video file. */
class MvComposer(private val scope: CoroutineScope, private val data: MvData) {
    private var listener: ComposeListener? = null

    fun setListener(listener: ComposeListener?) {
        this.listener = listener
    }

    /** Without an encoder the compose ends at once with [CODE_FAILED]; nothing is written to [path]. */
    fun compose(path: String) {
        scope.launch { listener?.onComposeFinish(CODE_FAILED) }
    }

    companion object {
        const val CODE_FAILED = -1
    }
}

/**
 * Records the camera of [cameraView] into an [MvData] (VideoRecordFragment). Without an encoder no
 * take is recorded: a stop reports failure with no data.
 */
class MvRecorder(private val scope: CoroutineScope, private val cameraView: com.seu.magicfilter.widget.MagicCameraView) {
    private var recording = false

    /** Stops a take when [owner] is destroyed. */
    fun observeLifecycle(owner: androidx.lifecycle.LifecycleOwner) {
        owner.lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
            override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) {
                recording = false
            }
        })
    }

    fun start() {
        recording = true
    }

    /** Ends the take and reports (success, data) on [scope]; [keepFile] false drops a partial take. */
    fun stopRecording(keepFile: Boolean, callback: (Boolean, MvData?) -> Unit) {
        recording = false
        scope.launch { callback(false, null) }
    }
}
