/*
 * Draws the ID label, built from the profile's tab index, followed by a copy icon padded 2dp from
 * the text.
 */
package app.focus

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.km.solrivo.R

class VideoCopyIconContent(
    private val profile: ProfileEditState?,
) {
    @Composable
    fun renderContent() {
        Row {
            // A null profile shows "ID:0", and a tab index of 7 shows "ID:7".
            Text("ID:" + (profile?.getTabIndex() ?: 0))
            Image(
                painterResource(R.drawable.video_icon_copy),
                contentDescription = null,
                modifier = Modifier.padding(start = 2.dp).size(15.dp)
            )
        }
    }
}
