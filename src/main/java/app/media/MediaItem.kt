package app.media

import android.net.Uri

class MediaItem(
    val id: String,
    val uri: Uri,
    val selected: Boolean,
    val title: String? = null,
    var completeUrl: String? = null,
    val description: String? = null
) {
    // Equality looks only at the uri and the selected flag; the hash uses the uri alone
    override fun equals(other: Any?): Boolean {
        if (other !is MediaItem) return false
        // Items with the same uri but a different selection compare unequal yet share a hash.
        return other.uri == uri && other.selected == selected
    }

    override fun hashCode(): Int {
        return uri.hashCode()
    }

    override fun toString(): String {
        // id, title and description are left out of this string.
        return "[uri,$uri,completeUrl=$completeUrl]"
    }
}
