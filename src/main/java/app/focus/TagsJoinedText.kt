/*
 * Joins the profile's detail contents with " / ", and a null profile yields an empty string.
 */
package app.focus

import androidx.compose.ui.util.fastJoinToString

class TagsJoinedText(
    private val profile: ProfileEditState?,
) {
    fun text(): String {
        return (profile?.getDetailList() ?: emptyList()).fastJoinToString(" / ", transform = TagNameSelector::select)
    }
}
