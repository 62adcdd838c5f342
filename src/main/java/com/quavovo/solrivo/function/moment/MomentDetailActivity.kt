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
import comment.pickText
import datastore.userDrivenFlow
import app.ui.stub.EmptyCallback
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import app.media.ui.LocalDefaults
import momentdetail.MomentDetailPage
import app.comment.ui.MomentViewModel
import app.navigation.MediaType
import navigation.openMomentVideo
import app.navigation.openUserPageWithSceneDefaults
import app.sharefriends.PopupMenu
import session.UserSession
import app.share2.SearchItem
import app.share2.ShareMomentHandler

class MomentDetailActivity : BasicActivity() {

    private val viewModel by viewModels<MomentViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs in lifecycleScope, so collection stops when the activity is destroyed; any
        // EmptyCallback on refreshState closes the screen.
        lifecycleScope.launch {
            viewModel.refreshState
                .filterIsInstance<EmptyCallback>()
                .collect {
                    finish()
                }
        }

        setContent {
            // A null from userDrivenFlow is provided as 0, so LocalDefaults never holds null.
            val count = userDrivenFlow.collectAsState().value
            CompositionLocalProvider(
                LocalDefaults provides (count ?: 0)
            ) {
                MomentDetailPage.MomentDetailScreen(
                    back = {
                        finish()
                    },
                    openUserPage = {
                        openUserPageWithSceneDefaults(
                            fromActivity = this,
                            toUid = it
                        )
                    },
                    openPreview = { media, initIndex ->
                        val state = viewModel.momentState
                        when (media) {
                            MediaType.Pic -> {
                                val intent = Intent(this, AlbumDetailActivity::class.java)
                                // Missing raw pictures become empty strings so the list keeps one
                                // entry per comment and photo_position still points at the tapped
                                // item; ArrayList makes it a Serializable extra.
                                intent.putExtra(
                                    "photo_list",
                                    ArrayList(state.commentList.map { it.rawPic ?: "" })
                                )
                                // Passes the signed-in session uid, not the moment author's.
                                intent.putExtra("uid", UserSession.uid)
                                intent.putExtra("photo_position", initIndex)
                                startActivity(intent)
                            }

                            MediaType.Video -> {
                                val user = state.user
                                // A missing rating or user still opens the video screen, with
                                // empty strings and uid 0 in its place.
                                openMomentVideo(
                                    fromActivity = this,
                                    bean = MomentVideoUserBundleBean(
                                        holder = state.rating?.path ?: "",
                                        facePic = state.rating?.cover ?: "",
                                        uid = user?.uid ?: 0,
                                        nick = user?.userHeadState?.img ?: "",
                                        pic = user?.userNickState?.nick ?: "",
                                        hideFaceFromInternet = state.draftText
                                    )
                                )
                            }
                        }
                    },
                    openShare = {
                        val bean = SearchItem(
                            id = it.commentIdRaw,
                            text = it.draftText,
                            cover = when (it.type) {
                                // An empty comment list or absent cover gives an empty cover
                                // string instead of failing the share.
                                MediaType.Pic -> it.commentList.firstOrNull()?.pickText(false).orEmpty()
                                MediaType.Video -> it.rating?.cover ?: ""
                            }
                        )
                        PopupMenu(
                            activity = this,
                            handler = ShareMomentHandler(
                                activity = this,
                                data = bean,
                                source = 1
                            ),
                            token = 2
                        ).show(
                            anchor = window.decorView
                        )
                    }
                )
            }
        }
    }
}
