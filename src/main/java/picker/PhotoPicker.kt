package picker

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import com.km.core.group.photopicker.entity.Item
import model.SelectionSpec

/**
 * Entry of the in-app photo picker (the album grid of com.km.core.group.photopicker), used where the
 * system photo picker is not available. from() starts a fresh pick; forResult() opens the album
 * grid, which returns the chosen items to the activity's onActivityResult, read with
 * obtainResult().
 */
class PhotoPicker private constructor(private val activity: Activity, private val fragment: Fragment? = null) {

    private val spec = SelectionSpec.getCleanInstance()

    fun choose(mimeTypes: Set<MimeTypes>) = apply { spec.mimeTypes = mimeTypes }

    fun countable(countable: Boolean) = apply { spec.countable = countable }

    /** Separate limits for images and videos. */
    fun maxSelectablePerMediaType(maxImages: Int, maxVideos: Int) = apply {
        spec.maxImageCount = maxImages
        spec.maxVideoCount = maxVideos
        spec.maxCount = maxImages + maxVideos
    }

    fun maxImageSize(bytes: Long) = apply { spec.maxImageSize = bytes }

    fun maxVideoSize(bytes: Long) = apply { spec.maxVideoSize = bytes }

    fun maxVideoDuration(millis: Long) = apply { spec.maxVideoDuration = millis }

    fun capture(enable: Boolean) = apply { spec.capture = enable }

    fun placeholder(drawable: Drawable?) = apply { spec.placeholder = drawable }

    fun onMaxSelected(listener: (Int) -> Unit) = apply { spec.onMaxSelected = listener }

    fun authority(authority: String) = apply { spec.authority = authority }

    fun directory(path: String) = apply { spec.directory = path }

    fun countListener(listener: (Int) -> Unit) = apply { spec.onCountChanged = listener }

    fun forResult(requestCode: Int) {
        spec.enabled = true
        // The album grid is named by class so this entry does not depend on the grid's own classes.
        val intent = Intent().setClassName(activity, "com.km.core.group.photopicker.activity.PhotoWallActivity")
        // Started from a fragment, the result comes back to that fragment's onActivityResult.
        if (fragment != null) fragment.startActivityForResult(intent, requestCode)
        else activity.startActivityForResult(intent, requestCode)
    }

    companion object {
        @JvmStatic
        fun from(activity: Activity): PhotoPicker = PhotoPicker(activity)

        @JvmStatic
        fun from(fragment: Fragment): PhotoPicker = PhotoPicker(fragment.requireActivity(), fragment)

        /** The items chosen in the album grid, from the result intent of forResult(). */
        @JvmStatic
        fun obtainResult(data: Intent?): List<Item>? =
            data?.getParcelableArrayListExtra("extra_result_selection_item")

        /** Drops the options of the last pick, including its listener and placeholder. */
        @JvmStatic
        fun clear() {
            SelectionSpec.getCleanInstance()
        }
    }
}
