/*
 * Shows the match tips text, preceded by a secondary-colored line formatted with extra whenever
 * exposed is false.
 */
package com.quavovo.solrivo.function.make_friends

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.solrivo.R
import app.design.Theme

class MatchTipsContent(
    private val exposed: Boolean,
    private val extra: Int
) {
    @Composable
    fun renderTips() {
        // When exposed is true, only the primary tips line appears, so extra only matters when
        // exposed is false.
        if (!exposed) {
            Text(
                text = stringResource(R.string.today_exposed_s, extra),
                color = Theme.colors.textSecondary
            )
        }
        Text(
            text = stringResource(R.string.match_friend_tips),
            color = Theme.colors.textPrimary
        )
    }
}
