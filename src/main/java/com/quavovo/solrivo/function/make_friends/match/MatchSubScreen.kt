package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.hint.HintWithButton
import com.km.solrivo.R

/** The states of the match page that replace the card stack. */
object MatchContract {
    enum class SubScreen {
        /** Matching needs the location, which is not granted. */
        Unavailable,
        /** Cards are being fetched: the matching animation. */
        Matching,
        /** The last load failed. */
        Error,
    }
}

/** A hint with one confirm button for [MatchContract.SubScreen.Unavailable] and [MatchContract.SubScreen.Error]. */
object MatchSubScreen {
    @Composable
    fun Content(
        modifier: Modifier = Modifier,
        subScreen: MatchContract.SubScreen,
        onClickConfirm: (MatchContract.SubScreen) -> Unit,
    ) {
        val (hint, button) = when (subScreen) {
            MatchContract.SubScreen.Unavailable -> R.string.need_location_permission_hint to R.string.open_location
            else -> R.string.net_error to R.string.refresh
        }
        HintWithButton(modifier, hint, button) { onClickConfirm(subScreen) }
    }
}
