/*
 * Registers the activity's three media picker launchers and routes their results. The multi-select
 * picker feeds the photo list, and the single picker stored as videoLauncher adds its item to the
 * list flagged as video. The one stored as photoLauncher sets the cover. Launchers are only
 * assigned on Android 13 and later.
 */
package com.quavovo.solrivo.function.moment.publish

import com.km.core.group.photopicker.entity.Item
import app.imagepick.StoragePermissions
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia

internal class LauncherRegistration(private val activity: CirclePublishActivity) {
    suspend fun run() {
        if (StoragePermissions.isAndroid13Plus) {
            // Caps selection at 9 items; an empty result, such as a cancelled pick, loads nothing.
            activity.cameraLauncher = activity.registerForActivityResult(PickMultipleVisualMedia(9)) {
                if (it.isNotEmpty()) {
                    activity.loadPhotoList(false, it.map { Item(it) }, null)
                }
            }
            activity.videoLauncher =
                activity.registerForActivityResult(PickVisualMedia()) {
                    // A null Uri means nothing was picked, so the list is left unchanged.
                    it?.let {
                        activity.loadPhotoList(true, listOf(Item(it)), null)
                    }
                }
            activity.photoLauncher =
                activity.registerForActivityResult(PickVisualMedia()) {
                    it?.let {
                        activity.setCoverFromUri(it)
                    }
                }
        }
    }
}
