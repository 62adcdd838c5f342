/*
 * Hosts the moment detail screen in Compose and turns its callbacks into navigation: going back,
 * opening a user page, opening the picture viewer or video player, and showing a share popup. A
 * lifecycle-bound coroutine watches the view model's refresh state and closes the activity when an
 * EmptyCallback arrives. The composition takes its LocalCount value from userDrivenFlow. Picture
 * taps build a list from commentList for AlbumDetailActivity, while video taps pass the attachment
 * and the reply user to openMomentVideo.
 */
package com.quavovo.solrivo.function.moment

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.lifecycleScope
import com.km.core.base.BasicActivity
import com.km.core.common.extent.MomentVideoUserBundleBean
import com.quavovo.solrivo.activity.AlbumDetailActivity
import app.comment.ui2.pickText
import datastore.userDrivenFlow
import app.ui.stub.EmptyCallback
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import app.media.ui.LocalCount
import app.comment.ui.MomentDetailScreen
import app.comment.ui.MomentDetailViewModel
import app.navigation.MediaType
import app.navigation.openMomentVideo
import app.navigation.openUserPageWithSceneDefaults
import app.sharefriends.PopupMenu
import session.UserSession
import app.share2.SearchItem
import app.share2.ShareMomentHandler

class MomentDetailActivity : BasicActivity() {

    private val viewModel by viewModels<MomentDetailViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Launched before setContent so the finish-on-EmptyCallback watcher runs from creation;
        // lifecycleScope cancels it when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.refreshState
                .filterIsInstance<EmptyCallback>()
                .collect {
                    finish()
                }
        }

        setContent {
            // A null value from the flow becomes 0 in LocalCount, so descendants never read null.
            val count = userDrivenFlow.collectAsState().value
            CompositionLocalProvider(
                LocalCount provides (count ?: 0)
            ) {
                MomentDetailScreen.DetailProvider(
                    vm = viewModel,
                    onClickBack = {
                        finish()
                    },
                    onNavToUserPage = {
                        openUserPageWithSceneDefaults(
                            fromActivity = this,
                            toUid = it
                        )
                    },
                    onClickPicOrVideo = { media, initIndex ->
                        val state = viewModel.momentState
                        when (media) {
                            MediaType.Pic -> {
                                val intent = Intent(this, AlbumDetailActivity::class.java)
                                // Every commentList entry yields one element, and a null rawPic
                                // becomes an empty string rather than being dropped, so indexes
                                // match commentList: entries [a, null, c] give [a, "", c], and
                                // initIndex 2 still points at c.
                                intent.putExtra(
                                    "photo_list",
                                    ArrayList(state.commentList.map { it.rawPic ?: "" })
                                )
                                // The uid extra is the current session's uid, not the moment
                                // author's.
                                intent.putExtra("uid", UserSession.getUid())
                                intent.putExtra("photo_position", initIndex)
                                startActivity(intent)
                            }

                            MediaType.Video -> {
                                // Missing attachment or reply-user fields fall back to empty
                                // strings and uid 0 before the bean is built.
                                val user = state.replyToState
                                openMomentVideo(
                                    MomentVideoUserBundleBean(
                                        state.attachmentState?.path ?: "",
                                        state.attachmentState?.cover ?: "",
                                        user?.uid ?: 0,
                                        user?.userHeadState?.img ?: "",
                                        user?.userNickState?.nick ?: "",
                                        state.draftText
                                    )
                                )
                            }
                        }
                    },
                    onClickShare = {
                        val bean = SearchItem(
                            it.commentId,
                            it.draftText,
                            when (it.typeState) {
                                // For a picture moment, the share image is the first commentList
                                // entry's pickText(false), or an empty string when the list is
                                // empty.
                                MediaType.Pic -> it.commentList.firstOrNull()?.pickText(false).orEmpty()
                                MediaType.Video -> it.attachmentState?.cover ?: ""
                            }
                        )
                        PopupMenu(
                            activity = this,
                            handler = ShareMomentHandler(
                                activity = this,
                                shareBean = bean,
                                shareType = 1
                            ),
                            shareType = 2
                        ).show(window.decorView)
                    }
                )
            }
        }
    }
}
