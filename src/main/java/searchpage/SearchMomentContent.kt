package searchpage

import androidx.fragment.app.FragmentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import app.comment.ui2.pickText
import app.media.ui.LocalCount
import app.media.ui.ProvideFixedDensity
import app.moment.MomentItemState
import app.moment.ui.MomentComposables
import app.navigation.MediaType
import app.share2.SearchItem
import app.share2.ShareMomentHandler
import app.sharefriends.PopupMenu
import session.UserSession

/**
 * The moment search page of `SearchMomentFragment`: the same search sheet as `MomentSearchActivity`
 * (its view model is the fragment's `MomentDetailViewModel`); cancel closes the host and a moment's
 * share opens the share menu.
 */
object SearchMomentContent {
    val content: @Composable () -> Unit = {
        val activity = LocalContext.current as FragmentActivity
        CompositionLocalProvider(LocalCount provides UserSession.getUid()) {
            ProvideFixedDensity {
                MomentComposables.MomentSheet(
                    onClickCancel = activity::finish,
                    onClickShareMoment = { event ->
                        if (event is MomentItemState) {
                            val cover = when (event.type) {
                                MediaType.Pic -> event.images.firstOrNull()?.pickText(false) ?: ""
                                MediaType.Video -> event.media?.cover ?: ""
                            }
                            PopupMenu(activity, ShareMomentHandler(activity, SearchItem(event.id, event.subtitle, cover), 1), 2)
                                .show(activity.window.decorView)
                        }
                    }
                )
            }
        }
    }
}
