/*
 * Reacts to a focus state change for one profile. EachFocus or Focus stores its tab index in the
 * shared unFocusUid state, while any other state reports a selection change to the listener.
 */
package app.focus

import androidx.compose.runtime.MutableState
import com.quavovo.solrivo.function.user_page.TopicActionListener

class FocusChangeListener(
    private val profile: ProfileEditState,
    private val listener: TopicActionListener,
    private val unFocusUid: MutableState<Int?>,
) {
    fun onFocusChanged(it: ProfileEditState.FocusState) {
        if (it == ProfileEditState.FocusState.EachFocus || it == ProfileEditState.FocusState.Focus) {
            unFocusUid.value = profile.getTabIndex()
        } else {
            listener.onSelectionChanged(profile.getTabIndex(), true)
        }
    }
}
