/*
 * Adds profile chips inside a FlowRow, one for each non-null field among home, birthday,
 * loveStatus and outStatus, always in that order.
 */
package app.focus

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable

/** FlowRow 内标签内容：渲染各标签Chip */
internal class FlowRowTagsContent(private val basicData: ProfileEditState.UserBasicDataState) {
    @Composable
    fun FlowRowScope.renderTags() {
        // A null field adds no chip, so the row may end up empty. Each chip receives the whole
        // basicData rather than just the checked value.
        basicData.home?.let { composableChipData(content = LabelFContent(basicData)) }
        basicData.birthday?.let { composableChipData(content = LabelAContent(basicData)) }
        basicData.loveStatus?.let { composableChipData(content = LabelGContent(basicData)) }
        basicData.outStatus?.let { composableChipData(content = LabelHContent(basicData)) }
    }
}
