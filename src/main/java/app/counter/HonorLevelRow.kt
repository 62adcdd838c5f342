/*
 * Builds four tappable tiles from one HonorLevelState, in fixed order: guard level, live level,
 * user level, then score. Each tile goes to ProfileSections.drawCountItem with a title composable,
 * a value from levelIconRes, anchorIcon, getBadgeIconRes or a fixed drawable passed as score, a
 * colour at 8% alpha passed as count, and its own click callback. renderLevels extends
 * FlowRowScope, so it only compiles inside a FlowRow.
 */
package app.counter

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.prinemex.AnchorSize
import app.prinemex.anchorIcon
import app.guard.GuardSize
import app.guard.levelIconRes
import app.navigation.stringResource
import app.navigation.stringResourceFormat
import app.user.level.getBadgeIconRes
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import com.km.solrivo.R
import java.util.Locale
import androidx.compose.material3.Text

class HonorLevelRow(
    private val state: HonorLevelState,
    private val onGuardClick: () -> Unit,
    private val onLiveClick: () -> Unit,
    private val onUserClick: () -> Unit,
    private val onScoreClick: () -> Unit
) {

    /**
     * FlowRowScope.weight needs this opt-in; weight 1 with fill = false lets tiles share spare
     * width without forcing each to fill its share.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun FlowRowScope.renderLevels() {
        // Titles fill the format string with " Lv." plus the level, so guard level 3 gives "
        // Lv.3".
        ProfileSections.drawCountItem(
            modifier = Modifier.weight(1.0f, fill = false),
            title = { Text(text = stringResourceFormat(R.string.guard_level_s, " Lv." + state.guardLevel)) },
            score = levelIconRes(state.guardLevel, GuardSize.LARGE),
            count = Color(0xFFFF8000).copy(alpha = 0.08f),
            onClick = onGuardClick
        )

        ProfileSections.drawCountItem(
            modifier = Modifier.weight(1.0f, fill = false),
            title = { Text(text = stringResourceFormat(R.string.live_level_s, " Lv." + state.liveLevel)) },
            score = anchorIcon(state.liveLevel, AnchorSize.LARGE),
            count = Color(0xFF5D84E6).copy(alpha = 0.08f),
            onClick = onLiveClick
        )

        ProfileSections.drawCountItem(
            modifier = Modifier.weight(1.0f, fill = false),
            title = { Text(text = stringResourceFormat(R.string.user_level_s, " Lv." + state.userLevel)) },
            score = getBadgeIconRes(state.userLevel),
            count = Color(0xFF5DE695).copy(alpha = 0.08f),
            onClick = onUserClick
        )

        // The score text is chosen in order: the hide hint when isHideScore is set, even for a
        // zero score; the still-none text when score is exactly 0f; otherwise one decimal in
        // Locale.US, keeping a dot separator, so 4.56f gives " 4.6".
        ProfileSections.drawCountItem(
            modifier = Modifier.weight(1.0f, fill = false),
            title = {
                Text(
                    text = stringResourceFormat(
                        R.string.user_score_s,
                        if (state.isHideScore) " " + stringResource(R.string.hide_score_hint)
                        else if (state.score == 0f) " " + stringResource(R.string.still_none)
                        else " " + String.format(Locale.US, "%.1f", state.score)
                    )
                )
            },
            score = R.drawable.common_icon_score,
            count = Color(0xFFE65D5D).copy(alpha = 0.08f),
            onClick = onScoreClick
        )
    }
}
