/*
 * Shows the empty-score message, choosing the own-profile string when isSelf is true and the
 * other-user string otherwise.
 */
package app.score.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.solrivo.R

internal class NoScoreText(private val isSelf: Boolean) {
    @Composable
    fun RenderNoScoreText() {
        val tips =
            stringResource(if (isSelf) R.string.no_user_score_me else R.string.no_user_score_other)
        Text(tips)
    }
}
