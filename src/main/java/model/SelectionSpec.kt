package model

import android.graphics.drawable.Drawable
import picker.MimeTypes

/**
 * The options of the current photo pick, written by picker.PhotoPicker before the picker screen
 * starts and read by that screen. One pick at a time: a new pick resets every option.
 */
class SelectionSpec private constructor() {
    /** True once a pick has been set up; the picker screen closes itself otherwise. */
    @JvmField var enabled: Boolean = false
    @JvmField var mimeTypes: Set<MimeTypes> = MimeTypes.ofAll()
    /** Selected items show their selection number rather than a check mark. */
    @JvmField var countable: Boolean = false
    /** Overall limit, used when no per-type limits are set. */
    @JvmField var maxCount: Int = 1
    /** Per-type limits; both 0 when only maxCount applies. */
    @JvmField var maxImageCount: Int = 0
    @JvmField var maxVideoCount: Int = 0
    /** Size limits in bytes and the video length limit in milliseconds; 0 means no limit. */
    @JvmField var maxImageSize: Long = 0
    @JvmField var maxVideoSize: Long = 0
    @JvmField var maxVideoDuration: Long = 0
    /** Offers taking a new photo or video from the grid. */
    @JvmField var capture: Boolean = false
    @JvmField var placeholder: Drawable? = null
    /** FileProvider authority for camera output. */
    @JvmField var authority: String? = null
    /** Called with the limit when the user tries to select more than allowed. */
    @JvmField var onMaxSelected: ((Int) -> Unit)? = null
    /** Folder the grid saves new captures in. */
    @JvmField var directory: String? = null
    /** Called with the number selected whenever the selection changes. */
    @JvmField var onCountChanged: ((Int) -> Unit)? = null
    /** A tap in the grid returns that one item at once instead of opening the preview. */
    @JvmField var singleMode: Boolean = false
    /** The preview screens open from the grid; they close at once when this is off. */
    @JvmField var previewEnabled: Boolean = true
    /** The picked image goes through the crop screen before it is returned. */
    @JvmField var crop: Boolean = false

    fun needsCrop(): Boolean = crop

    fun isImageOnly(): Boolean = MimeTypes.ofImage().containsAll(mimeTypes)

    fun isVideoOnly(): Boolean = MimeTypes.ofVideo().containsAll(mimeTypes)

    private fun reset() {
        enabled = false
        mimeTypes = MimeTypes.ofAll()
        countable = false
        maxCount = 1
        maxImageCount = 0
        maxVideoCount = 0
        maxImageSize = 0
        maxVideoSize = 0
        maxVideoDuration = 0
        capture = false
        placeholder = null
        authority = null
        onMaxSelected = null
        directory = null
        onCountChanged = null
        singleMode = false
        previewEnabled = true
        crop = false
    }

    companion object {
        private val instance = SelectionSpec()

        @JvmStatic
        fun getInstance(): SelectionSpec = instance

        /** Resets every option for a new pick and returns the spec. */
        @JvmStatic
        fun getCleanInstance(): SelectionSpec = instance.also { it.reset() }
    }
}
