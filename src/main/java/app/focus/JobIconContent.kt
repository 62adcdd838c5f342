/*
 * Renders the career line of a profile in one vertically centered row: a job icon, a 5dp gap, then
 * the career text.
 */
package app.focus

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.km.solrivo.R

/** 工作单行渲染内容：图标 + 文本 */
internal class JobIconContent(private val basicData: ProfileEditState.UserBasicDataState) {
    @Composable
    fun renderJobCard() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(R.drawable.common_icon_job), contentDescription = null)
            Spacer(modifier = Modifier.width(5.dp))
            // A null career is shown as an empty string, so the icon still appears even with no
            // text beside it.
            Text(text = basicData.career.orEmpty())
        }
    }
}
