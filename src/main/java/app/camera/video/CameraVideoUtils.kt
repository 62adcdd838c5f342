/*
 * Binds a CameraX preview and video-capture use case to a lifecycle, then records into timestamped
 * MP4 files. bindVideoCapture builds the use cases, waits on getCameraProvider and rebinds the
 * camera. The VideoCapture it returns is the input startVideoRecording needs, so binding has to
 * happen before any recording starts.
 */
package app.camera.video

import android.annotation.SuppressLint
import android.content.Context
import androidx.camera.core.AspectRatio.RATIO_16_9
import androidx.camera.core.CameraSelector
import androidx.camera.core.MirrorMode
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import app.context.AppContextHolder
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/*
 *
 * 相机工具类
 *
 * */

suspend fun bindVideoCapture(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    cameraSelector: CameraSelector,
    view: PreviewView
): VideoCapture<Recorder> {
    val builder = Preview.Builder()
    val preview: Preview = builder.build()
    preview.setSurfaceProvider(view.surfaceProvider)
    // Asks for HD. If the camera lacks HD, the fallback picks the nearest quality above SD, or
    // else one below it.
    val qualitySelector = QualitySelector
        .from(
            Quality.HD,
            FallbackStrategy.higherQualityOrLowerThan(Quality.SD)
        )
    // Recorder callbacks run on the main executor of the app-wide context, not the passed-in
    // context, and the output is framed at 16:9.
    val recorder = Recorder.Builder().setExecutor(
        ContextCompat.getMainExecutor(
            AppContextHolder.get()
        )
    )
        .setQualitySelector(qualitySelector).setAspectRatio(RATIO_16_9).build()
    val videoCapture = VideoCapture.Builder(recorder)
        .setMirrorMode(MirrorMode.MIRROR_MODE_ON_FRONT_ONLY)
        .setVideoStabilizationEnabled(true)
        .build()
    val cameraProvider = getCameraProvider(context)
    // Unbinding first drops any earlier use cases, so this bind replaces them instead of adding to
    // them.
    cameraProvider.unbindAll()
    cameraProvider.bindToLifecycle(
        lifecycleOwner,
        cameraSelector,
        preview,
        videoCapture
    )
    return videoCapture
}


/**
 * Suspends until the provider future completes, then resumes on the main thread. get() does not
 * block there, because the listener runs only after completion.
 */
suspend fun getCameraProvider(context: Context): ProcessCameraProvider =
    suspendCoroutine { continuation ->
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            continuation.resume(future.get())
        }, ContextCompat.getMainExecutor(AppContextHolder.get()))
    }

@SuppressLint("MissingPermission")
fun startVideoRecording(
    context: Context,
    filenameFormat: String,
    videoCapture: VideoCapture<Recorder>,
    outputDirectory: File,
    executor: Executor,
    audioEnabled: Boolean,
    limitVideoLengthMs: Float,
    consumer: Consumer<VideoRecordEvent>
): Recording {
    // Locale.US keeps the formatted date in ASCII digits, so the file name is the pattern applied
    // to the current time plus .mp4.
    val dateFormat = SimpleDateFormat(filenameFormat, Locale.US)
    val file = File(
        outputDirectory,
        dateFormat.format(System.currentTimeMillis()) + ".mp4"
    )
    // Cap the video length
    val outputOptions = FileOutputOptions.Builder(file)
        .setDurationLimitMillis(limitVideoLengthMs.toLong() * 1000L)
        .build()
    // Prepare the recording to the output file and start it.
    val recording = videoCapture.output.prepareRecording(context, outputOptions)
    // withAudioEnabled turns on audio for this same pending recording, so its return value can be
    // dropped.
    if (audioEnabled) {
        recording.withAudioEnabled()
    }
    // The Recording is already running when returned. Every event, including finalize and errors,
    // goes to consumer on executor until the recording stops or hits the cap.
    return recording.start(executor, consumer)
}
