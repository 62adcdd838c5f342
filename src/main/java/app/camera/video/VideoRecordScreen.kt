/*
 * Renders a CameraX video recording screen in Compose and drives a record, stop and review flow
 * from one button. Camera and microphone permissions are requested first, a remembered PreviewView
 * is bound to a VideoCapture use case, and the result is kept in Compose state. EditState is
 * shared by every handler: selectMode chooses start or stop and the button icon, elapsedNanos
 * switches the top controls to a progress bar and gates stopping, and playerState holds the camera
 * selector used for binding. When a recording is finalized, its thumbnail and URL-encoded URI are
 * written back to the state before navigating to "video_Select".
 */
package app.camera.video

import android.Manifest
import android.app.Activity
import android.content.Context
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.km.tim.R
import java.io.File
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import androidx.camera.video.VideoRecordEvent
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.Recorder
import com.km.core.view.ToastUtils
import androidx.compose.ui.graphics.StrokeCap
import androidx.camera.core.CameraSelector
import androidx.compose.ui.layout.ContentScale
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionsRequired
import com.google.accompanist.permissions.rememberMultiplePermissionsState

/**
 * Builds the screen and wires each control to a private handler. The same remembered previewView,
 * videoCapture and recording holders are passed to those handlers, so the record and flip paths
 * act on one shared camera binding.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun VideoRecordContent(
    onExit: () -> Unit,
    onGotoAlbum: () -> Unit,
    state: EditState,
    navController: NavController
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Asks for CAMERA and RECORD_AUDIO together. The camera UI below is composed only when both
    // are granted, because PermissionsRequired gets two empty lambdas for the other cases.
    val cameraPermissionState = rememberMultiplePermissionsState(
        listOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
    )
    // Keyed on Unit, so the permission request fires once each time this composable enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        cameraPermissionState.launchMultiplePermissionRequest()
    }
    // Active recording, set and stopped from the record button's click handler
    val recording = remember {
        // This is a plain mutable holder, not Compose state, so assigning a recording causes no
        // recomposition. remember keeps the same holder across recompositions.
        Ref.ObjectRef<Recording?>()
    }
    val videoCapture = remember {
        // Stays null until binding completes. onRecordClick returns early while it is null, so
        // taps before binding do nothing.
        mutableStateOf<VideoCapture<Recorder>?>(null)
    }
    val previewView = remember {
        // Remembered so the AndroidView factory and every rebind use the same view instance.
        PreviewView(context)
    }
    // previewView is remembered, so this key never changes and the first binding runs once, using
    // whatever selector state.playerState holds at that moment.
    LaunchedEffect(previewView) {
        videoCapture.value = bindVideoCapture(
            context,
            lifecycleOwner,
            state.playerState.value,
            previewView
        )
    }
    PermissionsRequired(
        cameraPermissionState,
        {},
        {}
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            AndroidView(
                factory = { previewView },
                modifier = Modifier.fillMaxSize()
            )
            // One button both starts and stops. onRecordClick reads state.selectMode to decide
            // which.
            IconButton(
                onClick = {
                    onRecordClick(state, videoCapture, recording, context, navController)
                },
                modifier = Modifier
                    .align(alignment = Alignment.BottomCenter)
                    .padding(bottom = 80.dp)
                    .size(70.dp)
            ) {
                // The pause icon shows while selectMode is true, meaning a recording is running;
                // otherwise the shot icon shows.
                Image(
                    painter = painterResource(
                        if (state.selectMode.value) R.drawable.common_icon_pause
                        else R.drawable.common_icon_shot
                    ),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
            // Close, flip and the album row stay visible only while no positive duration has been
            // reported. The first Status event with a duration above zero replaces them with the
            // progress bar, so the camera cannot be flipped during a recording.
            if (state.elapsedNanos.value.toLong() <= 0) {
                Image(
                    painter = painterResource(R.drawable.common_icon_close),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 15.dp, top = 55.dp)
                        .size(26.dp)
                        .align(alignment = Alignment.TopStart)
                        .clickable {
                            onCloseClick(onExit)
                        }
                )
                Image(
                    painter = painterResource(R.drawable.common_icon_flip),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 55.dp, end = 15.dp)
                        .size(26.dp)
                        .align(alignment = Alignment.TopEnd)
                        .clickable {
                            onCameraFlipClick(
                                state,
                                lifecycleOwner,
                                videoCapture,
                                context,
                                previewView
                            )
                        }
                )
                Row(modifier = Modifier.align(alignment = Alignment.BottomCenter)) {
                    Text(
                        text = stringResource(id = R.string.video_album),
                        modifier = Modifier.clickable {
                            onAlbumClick(onGotoAlbum)
                        },
                        color = Color.White,
                        style = TextStyle(
                            fontSize = 15.sp
                        )
                    )
                    Spacer(
                        modifier = Modifier.size(60.dp)
                    )
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = stringResource(id = R.string.shooting),
                            modifier = Modifier,
                            color = Color.White,
                            style = TextStyle(
                                fontSize = 15.sp
                            )
                        )
                        Spacer(
                            modifier = Modifier.size(10.dp)
                        )
                        Spacer(
                            modifier = Modifier
                                .width(15.dp)
                                .height(5.dp)
                                .background(Color.White, RoundedCornerShape(10.dp))
                        )
                    }
                }
            } else {
                // The lambda form of progress is read when the bar draws, so changes to elapsed
                // time update the bar without recomposing this block.
                LinearProgressIndicator(
                    progress = { state.elapsed() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(alignment = Alignment.TopCenter)
                        .padding(top = 32.dp)
                        .height(10.dp),
                    color = Color(0xFFF02436),
                    trackColor = Color(0x4D111520),
                    strokeCap = StrokeCap.Square,
                )
            }
        }
    }
}

/**
 * Changing the selector alone does not move the preview. The rebind below must run so that both
 * the preview and videoCapture use the new camera.
 */
private fun onCameraFlipClick(
    state: EditState,
    lifecycleOwner: LifecycleOwner,
    videoCapture: MutableState<VideoCapture<Recorder>?>,
    context: Context,
    previewView: PreviewView
) {
    // Toggles between CameraSelector.DEFAULT_FRONT_CAMERA and CameraSelector.DEFAULT_BACK_CAMERA, then rebinds the camera with the new mode on the lifecycle
    // scope.
    state.playerState.value = if (state.playerState.value == CameraSelector.DEFAULT_FRONT_CAMERA)
        CameraSelector.DEFAULT_BACK_CAMERA else CameraSelector.DEFAULT_FRONT_CAMERA
    // The new VideoCapture replaces the stored one, so the next record tap captures from the
    // flipped camera.
    lifecycleOwner.lifecycleScope.launch {
        videoCapture.value = bindVideoCapture(
            context,
            lifecycleOwner,
            state.playerState.value,
            previewView
        )
    }
}

/**
 * Only forwards the album callback.
 */
private fun onAlbumClick(onGotoAlbum: () -> Unit) {
    onGotoAlbum()
}

/**
 * Starts a recording when none is active and stops the active one otherwise. The start path stores
 * the Recording in the shared holder so that a later tap can stop it.
 */
private fun onRecordClick(
    state: EditState,
    videoCapture: MutableState<VideoCapture<Recorder>?>,
    recording: Ref.ObjectRef<Recording?>,
    context: Context,
    navController: NavController
) {
    // selectMode is the running-recording flag, and it is also what the button icon reads.
    val camera = state.selectMode.value
    if (!camera) {
        val videoCapture = videoCapture.value
        if (videoCapture == null) {
            return
        }
        // Set before recording starts so the icon flips to pause at once.
        state.selectMode.value = true
        // Uses the first external cache dir with an app_name subfolder. If there is no such dir,
        // or the folder still does not exist after mkdirs, recording goes to filesDir instead.
        val outputDirectory = context.externalCacheDirs.firstOrNull()?.let {
            File(it, context.getString(R.string.app_name)).apply { mkdirs() }
        }
        val speed = state.speed
        // Events are delivered on the main executor, so handleRecordEvent can write Compose state
        // and navigate directly.
        recording.element = startVideoRecording(
            context,
            "yyyy-MM-dd-HH-mm-ss-SSS",
            videoCapture,
            if (outputDirectory == null || !outputDirectory.exists()) context.filesDir else outputDirectory,
            context.mainExecutor,
            state.playing.value,
            speed
        ) {
            handleRecordEvent(context, state, navController, it)
        }
    } else {
        // Stopping is refused until the reported duration reaches state.speed seconds, and the
        // recording keeps running. For example, 2_500_000_000 ns is 2.5 s, which is too short when
        // speed is 3.
        if (state.elapsedNanos.value.toLong() / 1E9F < state.speed) {
            ToastUtils.show(R.string.duration_too_short)
        } else {
            // The recording flag (selectMode) is cleared before the recording is told to stop, so the icon switches
            // back at once.
            state.selectMode.value = false
            recording.element?.stop()
        }
    }
}

/**
 * Handles recording events. Status events feed the duration, and a Finalize event with a non-empty
 * output URI fills thumbnail and filePath, then opens the review route.
 */
private fun handleRecordEvent(
    context: Context,
    state: EditState,
    navController: NavController,
    it: VideoRecordEvent
) {
    // The cast requires the context to be an Activity. Events that arrive after the activity is
    // finishing or destroyed are dropped, so nothing navigates on a dead screen.
    if ((context as Activity).isFinishing || context.isDestroyed) {
        return
    }
    when (it) {
        is VideoRecordEvent.Finalize -> {
            val savedUri = it.outputResults.outputUri
            // An empty output URI leaves state unchanged and does not navigate.
            if (savedUri != Uri.EMPTY) {
                savedUri.path?.let {
                    // Uses the URI's file path, which suits the file-based output directory chosen
                    // in onRecordClick.
                    val videoThumbnail = ThumbnailUtils.createVideoThumbnail(it, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND)
                    state.thumbnail.value = videoThumbnail
                }
                val encode = URLEncoder.encode(savedUri.toString(), StandardCharsets.UTF_8.toString())
                state.filePath.value = encode
                navController.navigate("video_Select")
            }
        }

        is VideoRecordEvent.Status -> {
            // This duration both gates stopping in onRecordClick and decides, at the elapsedNanos
            // check, whether the top controls or the progress bar are shown.
            state.elapsedNanos.value = it.recordingStats.recordedDurationNanos
        }
    }
}

/**
 * Only forwards the exit callback.
 */
private fun onCloseClick(onExit: () -> Unit) {
    onExit()
}
