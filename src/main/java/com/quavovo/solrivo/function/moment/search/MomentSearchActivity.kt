/*
 * Shows a Compose moment sheet at fixed density and turns a shared moment into a share popup.
 * Cancel finishes the activity, while the share callback passes a CommentItem to onSearchEvent,
 * which builds a SearchItem and opens a PopupMenu that wraps a ShareMomentHandler.
 */
package com.quavovo.solrivo.function.moment.search

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import app.comment.ui2.pickText
import app.media.ui.LocalCount
import app.media.ui.ProvideFixedDensity
import app.moment.CommentItem
import app.moment.MomentItemState
import app.moment.ui.MomentComposables
import app.navigation.MediaType
import session.UserSession
import app.share2.SearchItem
import app.share2.ShareMomentHandler
import app.sharefriends.PopupMenu
import com.km.core.base.BasicActivity

class MomentSearchActivity : BasicActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Every composable below reads the current user session through
            // LocalCount.
            CompositionLocalProvider(
                LocalCount provides UserSession.getUid(
                )
            ) {
                ProvideFixedDensity {
                    MomentComposables.MomentSheet(
                        onClickCancel = ::finishHost,
                        onClickShareMoment = this::onSearchEvent
                    )
                }
            }
        }
    }

    private fun finishHost() = finish()

    private fun onSearchEvent(event: CommentItem) {
        // Only MomentItemState events open the popup; any other CommentItem is dropped with no
        // effect.
        when (event) {
            is MomentItemState -> {
                val item = SearchItem(
                    event.id,
                    event.subtitle,
                    when (event.type) {
                        // Picture moments use the first image's pickText(false); with no images
                        // the cover string is empty.
                        MediaType.Pic -> event.images.firstOrNull()?.pickText(false) ?: ""
                        // Video moments use the media cover, falling back to an empty string when
                        // media or its cover is null.
                        MediaType.Video -> event.media?.cover ?: ""
                    }
                )
                // The popup is shown against the window's decor view, the activity's top-level
                // view, rather than any single child view.
                PopupMenu(
                    this, ShareMomentHandler(
                        this,
                        item,
                        1
                    ), 2
                ).show(window.decorView)
            }

            else -> Unit
        }
    }

}
