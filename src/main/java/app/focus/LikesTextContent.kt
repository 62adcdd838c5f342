/*
 * Renders the likes line: a like icon, a 5dp gap and a summary built from targetType, targetBody
 * and targetFeature. Items within each non-empty list are joined with "/", and the groups are
 * separated by " | ".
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

/** 喜欢单行渲染内容：图标 + 文本 */
internal class LikesTextContent(private val basicData: ProfileEditState.UserBasicDataState) {
    @Composable
    fun renderLikesText() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(R.drawable.common_icon_like), contentDescription = null)
            Spacer(modifier = Modifier.width(5.dp))
            // remember keyed on basicData rebuilds the string only when an unequal basicData
            // arrives, not on every recomposition.
            val text = remember(basicData) {
                buildString {
                    if (basicData.targetType.isNotEmpty()) {
                        append(basicData.targetType.joinToString("/"))
                    }
                    if (basicData.targetBody.isNotEmpty()) {
                        // The separator is added only after something has already been appended,
                        // so empty groups leave no stray " | ". For example, targetType [A, B], an
                        // empty targetBody and targetFeature [C] give "A/B | C".
                        if (isNotEmpty()) append(" | ")
                        append(basicData.targetBody.joinToString("/"))
                    }
                    if (basicData.targetFeature.isNotEmpty()) {
                        if (isNotEmpty()) append(" | ")
                        append(basicData.targetFeature.joinToString("/"))
                    }
                }
            }
            // If all three lists are empty the text is an empty string, but the icon and gap are
            // still drawn.
            Text(text = text)
        }
    }
}
