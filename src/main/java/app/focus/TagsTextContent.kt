/*
 * Shows the joined tag text from TagsJoinedText. The text is computed in a derivedStateOf that is
 * remembered per profile, so a different profile rebuilds it.
 */
package app.focus

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

class TagsTextContent(
    private val profile: ProfileEditState?,
) {
    @Composable
    fun renderContent() {
        val tagsText by remember(profile) {
            derivedStateOf {
                TagsJoinedText(profile).text()
            }
        }
        Text(text = tagsText)
    }
}
