/*
 * Draws one row with an IP icon and the given ipText, replacing the text with a hint string when
 * the profile's check results set HideIp to true. The flag is computed through HideIpCheck inside
 * a derivedStateOf that is remembered per profile. The icon is shown in both cases, and only the
 * text changes.
 */
package app.focus

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.km.solrivo.R

class IpRowContent(
    private val profile: ProfileEditState,
    private val ipText: String,
) {
    @Composable
    fun renderContent() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painterResource(R.drawable.tags_icon_ip),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                contentScale = ContentScale.Fit
            )
            Spacer(modifier = Modifier.width(3.dp))
            // Remembered against profile, so a new profile instance recomputes the flag. ipText
            // needs no key because it is read directly on each composition.
            val isHideIp by remember(profile) {
                derivedStateOf {
                    isIpHidden(HideIpCheck(profile))
                }
            }
            Text(if (isHideIp) stringResource(R.string.hide_ip_hint) else ipText)
        }
    }

    private fun isIpHidden(check: HideIpCheck): Boolean = check.isHidden()
}
