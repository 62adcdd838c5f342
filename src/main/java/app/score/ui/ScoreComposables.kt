package app.score.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.design.Theme
import app.loadstate.ListFooters
import app.media.ui.AppFonts
import com.km.solrivo.R
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text

/**
 * Composable lambdas that are created once and reused, so that passing
 * them as arguments does not allocate a new lambda instance on
 * recomposition.
 */
object ScoreComposables {

    // Hint text for deleting a user's score.
    val deleteUserScoreHintLambda: @Composable () -> Unit =
        @Composable { Text(stringResource(R.string.delete_user_score_hint)) }

    // "Delete" label.
    val deleteLambda: @Composable () -> Unit =
        @Composable { Text(stringResource(R.string.delete)) }

    // "Report" option label.
    val reportOptionLambda: @Composable ColumnScope.() -> Unit =
        { Text(stringResource(R.string.report)) }

    // "Cancel" option label.
    val cancelOptionLambda: @Composable ColumnScope.() -> Unit =
        { Text(stringResource(R.string.cancel)) }

    // Animated count text.
    val animatedCountLambda: @Composable AnimatedContentScope.(Int) -> Unit =
        { count ->
            Text(
                text = count.toString(),
                style = TextStyle(
                    color = Theme.colors.text,
                    fontSize = 35.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.dinFontFamily,
                ),
            )
        }

    // Loading indicator list item.
    val placeholderItemLambda: @Composable LazyItemScope.() -> Unit =
        { ListFooters.LoadingIndicator() }

    // End-of-list footer item.
    val spacerItemLambda: @Composable LazyItemScope.() -> Unit =
        { ListFooters.EndOfListFooter() }

    // "I want to score" label.
    val iWantToScoreLambda: @Composable () -> Unit =
        @Composable { Text(stringResource(R.string.i_want_to_score)) }
}
