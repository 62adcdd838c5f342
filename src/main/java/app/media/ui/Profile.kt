/*
 * Models a profile source: a resource id or URL, plus a tag.
 */
package app.media.ui

interface Profile {
    data class ResProfile(
        val resId: Int,
        val tag: Any?
    ): Profile

    data class UrlProfile(
        val url: String,
        val tag: Any? = null,
    ) : Profile
}
