/*
 * Draws one row with a position icon, the distance, a thin divider and the active time, each value
 * replaced by a hint string when the profile's check results mark it hidden. The two flags come
 * from HideDistanceCheck and HideActiveTimeCheck through small private wrappers. Each flag is held
 * in a derivedStateOf that is remembered per profile.
 */
package app.focus

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.km.solrivo.R
import formatting.formatActiveTime
import formatting.formatDistance

class DistanceRowContent(
    private val profile: ProfileEditState?,
) {
    @Composable
    fun renderContent() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painterResource(R.drawable.tags_icon_position),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                contentScale = ContentScale.Fit
            )
            Spacer(modifier = Modifier.width(3.dp))
            // Keyed on profile, so a different profile object rebuilds the derived flag. A null
            // profile gives false, so the distance text is shown.
            val isHideDistance by remember(profile) {
                derivedStateOf {
                    isDistanceHidden(HideDistanceCheck(profile))
                }
            }
            // When profile is null, or its distance is null, 0 is passed to formatDistance.
            Text(if (isHideDistance) stringResource(R.string.hide_distance_hint) else formatDistance(profile?.distance ?: 0))
            // Thin vertical divider between distance and active time
            Box(
                modifier = Modifier.padding(horizontal = 5.dp).size(1.dp, 8.5.dp)
                    .background(Color(0xFF4098BC).copy(alpha = 0.38f),)
            )

            val isHideActiveTime by remember(profile) {
                derivedStateOf {
                    isActiveTimeHidden(HideActiveTimeCheck(profile))
                }
            }
            // Unlike the distance, activeTime has no fallback, so formatActiveTime receives null
            // when the profile is null.
            Text(text = if (isHideActiveTime) stringResource(R.string.hide_active_time_hint) else formatActiveTime(profile?.activeTime))
        }
    }

    /**
     * Lets the derived state block read the flag through one call; the check itself treats a
     * missing entry as not hidden.
     */
    private fun isDistanceHidden(check: HideDistanceCheck): Boolean = check.isHidden()

    private fun isActiveTimeHidden(check: HideActiveTimeCheck): Boolean = check.isHidden()
}
