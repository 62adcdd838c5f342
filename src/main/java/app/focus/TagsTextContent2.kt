/*
 * Renders the body, feature and hobbies line: a tag icon, a 5dp gap and one text built from
 * bodyType, feature and hobbies. List items are joined with "/", and the groups are separated by "
 * | ".
 */
package app.focus

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.km.solrivo.R

/** 身材/特征/爱好单行渲染内容：图标 + 文本 */
internal class TagsTextContent2(private val basicData: ProfileEditState.UserBasicDataState) {
    @Composable
    fun renderTagsText() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(R.drawable.common_icon_tag), contentDescription = null)
            Spacer(modifier = Modifier.width(5.dp))
            // Rebuilt only when basicData changes by equality, which keeps the string work out of
            // ordinary recompositions.
            val text = remember(basicData) {
                buildString {
                    // A non-null but empty bodyType leaves the builder empty, so the next group
                    // gets no leading separator.
                    basicData.bodyType?.let { append(it) }
                    if (basicData.feature.isNotEmpty()) {
                        // Example: bodyType "slim", an empty feature and hobbies [x, y] give "slim
                        // | x/y"; with bodyType null the result is just "x/y".
                        if (isNotEmpty()) append(" | ")
                        append(basicData.feature.joinToString("/"))
                    }
                    if (basicData.hobbies.isNotEmpty()) {
                        if (isNotEmpty()) append(" | ")
                        append(basicData.hobbies.joinToString("/"))
                    }
                }
            }
            // When all three sources are empty the text is blank, while the icon still shows.
            Text(text = text)
        }
    }
}
