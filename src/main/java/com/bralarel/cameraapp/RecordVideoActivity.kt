/*
 * Hosts video recording and album picking, then forwards the chosen video to the preview route.
 * Compose navigation switches between the "video" recording route and the "video_Select" bottom
 * bar, and both share one EditState held by this activity. The chosen path is URL-encoded into
 * EditState.filePath and sent as the "uri" extra. Android 13 and newer use the system picker;
 * older versions first request storage permission and then open PhotoPicker, whose result arrives
 * in onActivityResult. When a non-null SourceUri is emitted, the collector started in init clears
 * the holder and closes this activity.
 */
package com.bralarel.cameraapp

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.km.core.base.BasicActivity
import com.km.tim.R
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.navigation.navTo
import app.navigation.requestPermissionsForActivity
import picker.MimeTypes
import picker.PhotoPicker
import app.roomstate.UriFlowHolder
import app.util.FileDirs
import app.camera.video.EditBottomBar
import app.camera.video.EditState
import app.camera.video.VideoRecordContent
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class RecordVideoActivity : BasicActivity() {

    /**
     * Constructed directly rather than through a ViewModel provider, so the state belongs to this
     * activity instance and is not retained across recreation.
     */
    private val viewModelLazy = lazy { EditState() }
    /**
     * Passed to PhotoPicker.forResult and matched in onActivityResult to pick out that result.
     */
    private val pickRequestCode = 2335261
    /**
     * Stays null until onCreate registers it; the safe call in launchPicker turns any earlier
     * launch into a no-op.
     */
    private var pickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null
    init {
        // Close this screen once the preview screen has committed a result.
        lifecycleScope.launch {
            // Collects on the lifecycle scope for as long as the activity lives, and null values
            // are skipped.
            UriFlowHolder.uriFlow.filterNotNull().collect {
                // Emits null back so the holder no longer carries the result that has just been
                // handled.
                UriFlowHolder.emitUri(null)
                finish()
            }
        }
    }
    /**
     * filePath is already URL-encoded, so it goes into the "uri" extra unchanged.
     */
    fun navigateToPreview() {
        navTo("/tim/preview_video") {
            withString("uri", getViewModel().filePath.value)
        }
    }



    fun getViewModel(): EditState = viewModelLazy.value

    private fun launchPicker() {
        // Android 13 (TIRAMISU) and newer use the system picker, which needs no storage
        // permission; its result arrives in onUriPicked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pickerLauncher?.launch(
                PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.VideoOnly)
                    .build()
            )
        } else {
            // Older versions request WRITE_EXTERNAL_STORAGE first, and the grant flag decides
            // whether PhotoPicker opens.
            requestPermissionsForActivity(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request { allGrant, _, _ ->
                    openPhotoPicker(allGrant)
                }
        }
    }

    /**
     * A denied permission does nothing. When permission is granted, the picker offers videos only,
     * caps video size at 50 MB and duration through maxVideoDuration, and returns under
     * pickRequestCode.
     */
    private fun openPhotoPicker(grant: Boolean) {
        if (grant) {
            PhotoPicker.from(this)
                .choose(MimeTypes.ofVideo())
                .countable(true)
                .maxSelectablePerMediaType(1, 1)
                .maxImageSize(10 * 1024 * 1024) // 10MB
                .maxVideoSize(50 * 1024 * 1024) // 50MB
                .maxVideoDuration(30 * 1000)
                .capture(true)
                .placeholder(resources.getDrawable(R.drawable.album_photo_holder))
                .directory(FileDirs.getPickedImageDir())
                .countListener { count -> onPickerCount(count) }
                .authority("$packageName.file.provider")
                .forResult(pickRequestCode)
        }
    }
    private fun onPickerCount(count: Int) { /* 不做任何处理 */ }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled picks are ignored. Each returned item overwrites
        // filePath and navigates, so several items open the preview once per item, and the last
        // path remains in the state.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK) {
            val items = PhotoPicker.obtainResult(data)
            items?.forEach { item ->
                getViewModel().filePath.value = URLEncoder.encode(item.uri.toString(),
                    StandardCharsets.UTF_8.toString())
                this.navigateToPreview()
            }
        }
    }

    /**
     * Callback of the system picker; a null uri means nothing was chosen, and nothing happens.
     */
    private fun onUriPicked(uri: Uri?) {
        uri?.let {
            getViewModel().filePath.value = URLEncoder.encode(uri.toString(),
                StandardCharsets.UTF_8.toString())
            this.navigateToPreview()
        }
    }

    /**
     * Back presses are ignored; the screen closes only through onExit or after a preview result.
     */
    override fun onBackPressed() {
        // no-op
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because registerForActivityResult must be called before the
        // activity reaches STARTED.
        pickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
            onUriPicked(it)
        }
        setContent {
            val navController = rememberNavController()

            // A surface container using the 'background' color from the theme
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colorScheme.background
            ) {
                // Both routes read the same EditState, so a path set on one is visible on the
                // other.
                NavHost(navController, startDestination = "video") {
                    composable("video") {
                        VideoRecordContent(
                            onExit = { finish() },
                            onGotoAlbum = { launchPicker() },
                            state = getViewModel(),
                            navController = navController
                        )
                    }

                    composable("video_Select") {
                        // navigateToPreview runs before resetState, so the "uri" extra is read
                        // from the state as it was; afterwards the bar always returns to the
                        // recording route.
                        EditBottomBar(
                            onExit = { finish() },
                            onSelect = { action ->
                                if (action) navigateToPreview()
                                getViewModel().resetState()
                                navController.navigate("video")
                            },
                            state = getViewModel()
                        )
                    }
                }
            }
        }
    }
}
