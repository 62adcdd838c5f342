package selection

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.km.core.R
import com.km.core.group.photopicker.entity.Item
import filter.IncapableCause
import model.SelectionSpec
import utils.PathResolver

/**
 * The items picked on the photo wall and its previews, in the order picked, with the limits of the
 * current SelectionSpec: with per-type limits a pick holds images or one kind of video only, up to
 * that type's limit; otherwise up to maxCount. Size and duration limits refuse single items.
 */
class SelectionManager(private val context: Context) {

    private val items = LinkedHashSet<Item>()
    private var collectionType = COLLECTION_UNDEFINED

    fun restoreState(bundle: Bundle?) {
        if (bundle == null) return
        val saved: ArrayList<Item>? = bundle.getParcelableArrayList(STATE_SELECTION)
        restoreSelection(saved, bundle.getInt(STATE_COLLECTION_TYPE, COLLECTION_UNDEFINED))
    }

    fun saveState(outState: Bundle) {
        outState.putParcelableArrayList(STATE_SELECTION, ArrayList(items))
        outState.putInt(STATE_COLLECTION_TYPE, collectionType)
    }

    /** Replaces the selection, e.g. with the one edited in a preview screen. */
    fun restoreSelection(selected: List<Item>?, type: Int) {
        items.clear()
        if (selected != null) items.addAll(selected)
        collectionType = if (items.isEmpty()) COLLECTION_UNDEFINED else type
    }

    /** The state a preview screen starts from (extra_default_bundle) and returns (extra_result_bundle). */
    fun getSelectedBundle(): Bundle = Bundle().also { saveState(it) }

    fun getSelectedItems(): List<Item> = ArrayList(items)

    fun getSelectedUris(): ArrayList<Uri> = items.mapTo(ArrayList()) { it.uri }

    fun getSelectedPaths(): ArrayList<String?> = items.mapTo(ArrayList()) { PathResolver.resolvePath(context, it.uri) }

    fun getSelectedCount(): Int = items.size

    fun isSelected(item: Item?): Boolean = item != null && items.contains(item)

    /** 1-based place of the item in the pick, or UNCHECKED when it is not picked. */
    fun getCheckedNumber(item: Item?): Int {
        val index = items.indexOf(item)
        return if (index == -1) UNCHECKED else index + 1
    }

    fun add(item: Item): Boolean {
        val added = items.add(item)
        if (added) {
            if (collectionType == COLLECTION_UNDEFINED) {
                collectionType = if (item.isVideo) COLLECTION_VIDEO else COLLECTION_IMAGE
            } else if ((collectionType == COLLECTION_IMAGE && item.isVideo) || (collectionType == COLLECTION_VIDEO && item.isImage)) {
                collectionType = COLLECTION_MIXED
            }
            countChanged()
        }
        return added
    }

    fun remove(item: Item): Boolean {
        val removed = items.remove(item)
        if (removed) {
            if (items.isEmpty()) {
                collectionType = COLLECTION_UNDEFINED
            } else if (collectionType == COLLECTION_MIXED) {
                collectionType = if (items.all { it.isVideo }) COLLECTION_VIDEO
                else if (items.all { it.isImage }) COLLECTION_IMAGE else COLLECTION_MIXED
            }
            countChanged()
        }
        return removed
    }

    fun maxReached(): Boolean = items.size >= currentMaxSelectable()

    /** Null when the item may be added; otherwise why not (already reported when it has no message). */
    fun checkAcceptable(item: Item): IncapableCause? {
        val spec = SelectionSpec.getInstance()
        if (maxReached()) {
            val max = currentMaxSelectable()
            val listener = spec.onMaxSelected ?: return IncapableCause(String.format(context.getString(R.string.circle_max), max))
            listener(max)
            return IncapableCause(null)
        }
        if (perTypeLimits(spec)) {
            if (item.isVideo && collectionType == COLLECTION_IMAGE) return IncapableCause(context.getString(R.string.media_video_pick_limit_tip))
            if (item.isImage && collectionType == COLLECTION_VIDEO) return IncapableCause(context.getString(R.string.media_image_pick_limit_tip))
        }
        if (item.isImage && spec.maxImageSize > 0 && item.size > spec.maxImageSize) {
            return IncapableCause(context.getString(R.string.error_image_select_max_size))
        }
        if (item.isVideo) {
            if (spec.maxVideoSize > 0 && item.size > spec.maxVideoSize) {
                return IncapableCause(context.getString(R.string.error_video_select_max_size))
            }
            if (spec.maxVideoDuration > 0 && item.duration > spec.maxVideoDuration) {
                return IncapableCause(context.getString(R.string.error_video_select_max_duration))
            }
        }
        return null
    }

    private fun perTypeLimits(spec: SelectionSpec): Boolean = spec.maxImageCount > 0 && spec.maxVideoCount > 0

    private fun currentMaxSelectable(): Int {
        val spec = SelectionSpec.getInstance()
        if (perTypeLimits(spec)) {
            if (collectionType == COLLECTION_IMAGE) return spec.maxImageCount
            if (collectionType == COLLECTION_VIDEO) return spec.maxVideoCount
        }
        return spec.maxCount
    }

    private fun countChanged() {
        SelectionSpec.getInstance().onCountChanged?.invoke(items.size)
    }

    companion object {
        const val STATE_SELECTION = "state_selection"
        const val STATE_COLLECTION_TYPE = "state_collection_type"
        const val UNCHECKED = -1
        const val COLLECTION_UNDEFINED = 0
        const val COLLECTION_IMAGE = 1
        const val COLLECTION_VIDEO = 2
        const val COLLECTION_MIXED = 3
    }
}
