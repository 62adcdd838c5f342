/*
 * Draws the content of one user-page pager page and turns taps inside it into TopicActionListener
 * calls or routed navigation. renderPage picks the composable by page index, and each callback
 * passes through a private forwarder that hands on either the tapped item or the view model's
 * targetUid. The two navigation helpers open a route and put the target uid onto the Navigator
 * inside the navTo block. Apart from its four constructor references, the class holds no state.
 */
package com.quavovo.solrivo.function.user_page

import android.content.Context
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import app.counter.ProfileSections
import app.gallery.UserPhotoSection
import app.moment.CommentItem
import app.moment.MomentItemState
import app.moment.MomentUser
import app.navigation.navTo
import app.navigation.putUid
import app.photo.api.PhotoApi.PhotoBean
import app.post.MomentsContent
import app.post.PostListViewModel
import com.therouter.router.Navigator

internal class HorizontalPagerContent(
        private val viewModel: UserPageViewModel,
        private val postList: PostListViewModel,
        private val listener: TopicActionListener,
        private val context: Context
) {

    @Composable
    fun renderPage(pagerScope: PagerScope, page: Int) {
        with (pagerScope) {
            // Page 3 draws nothing, while page 0 and any other index outside 1 to 3 fall to the
            // else branch, so the photo section also appears for unexpected page numbers.
            when (page) {
                // Moment taps ignore a null CommentItem, photo taps pass the moment with its topic
                // index, and video taps pass the moment with its MomentUser.
                1 -> MomentsContent(
                        viewModel = viewModel,
                        postVM = postList,
                        onClickMoment = { it: CommentItem? -> if (it != null) onMomentClicked(listener, it) },
                        onClickPhoto = { it: MomentItemState, topic: Int -> onMomentLiked(listener, it, topic) },
                        onClickVideo = { moment, user -> onMomentCommentAdded(listener, moment, user) }
                )
                // Each profile tap except badge and more forwards only targetUid, and each goes to
                // a different listener method; badge and more leave through router navigation
                // instead.
                2 -> ProfileSections.drawProfile(
                        state = viewModel.profileBadges,
                        onClickGuard = { onFansClicked(listener, viewModel) },
                        onClickLive = { onFollowersClicked(listener, viewModel) },
                        onClickUserLevel = { onLikesClicked(listener, viewModel) },
                        onClickScore = { onVisitorsClicked(listener, viewModel) },
                        onClickBadge = { navigateToMedalPage(context, viewModel) },
                        onClickMore = { navigateToGiftWall(context, viewModel) }
                )
                // The relations page is RelationComposables.RelationSections(relationShipState =
                // viewModel.cpInfoState, onCpRelationTypeClick = viewModel::unfollowRelation)
                // { onFollowingClicked(listener, viewModel) }, which does not compile yet
                // (com.km.core.function.relationship.ui.RelationComposables is kept out), so the
                // page stays blank until it does.
                3 -> Unit
                else -> UserPhotoSection.userPhotos(model = viewModel) { onRelationItemClicked(listener, it) }
            }
        }

    }

    private fun onFollowingClicked(listener: TopicActionListener, model: UserPageViewModel) {
        listener.onPageChanged(model.targetUid)
    }

    private fun onRelationItemClicked(listener: TopicActionListener, it: PhotoBean) {
        listener.onActionSelected(it)
    }

    private fun onMomentClicked(listener: TopicActionListener, it: CommentItem) {
        listener.onBannerClicked(it)
    }

    private fun onMomentLiked(listener: TopicActionListener, moment: MomentItemState, index: Int) {
        listener.onMomentClicked(moment, index)
    }

    private fun onMomentCommentAdded(listener: TopicActionListener, moment: MomentItemState, momentUser: MomentUser) {
        listener.onMomentUserClicked(moment, momentUser)
    }

    private fun onFansClicked(listener: TopicActionListener, viewModel: UserPageViewModel) {
        listener.onCountChanged(viewModel.targetUid)
    }

    private fun onFollowersClicked(listener: TopicActionListener, viewModel: UserPageViewModel) {
        listener.onItemRemoved(viewModel.targetUid)
    }

    private fun onLikesClicked(listener: TopicActionListener, viewModel: UserPageViewModel) {
        listener.onDeleted(viewModel.targetUid)
    }

    private fun onVisitorsClicked(listener: TopicActionListener, viewModel: UserPageViewModel) {
        listener.onPositionChanged(viewModel.targetUid)
    }

    /** 打开勋章详情页 — 导航参数由本文件中的 configureMedalPageNav 配置。 */
    private fun navigateToMedalPage(context: Context, viewModel: UserPageViewModel) {
        // In the navTo block the receiver is the Navigator, so this is the object that
        // configureMedalPageNav fills.
        navTo(context, "/user/medalPage") { configureMedalPageNav(viewModel, this) }
    }

    private fun configureMedalPageNav(viewModel: UserPageViewModel, navigator: Navigator) {
        navigator.putUid(viewModel.targetUid)
    }

    /** 打开礼物墙页 — 导航参数由本文件中的 configureGiftWallNav 配置。 */
    private fun navigateToGiftWall(context: Context, viewModel: UserPageViewModel) {
        navTo(context, "/user/giftWall") { configureGiftWallNav(viewModel, this) }
    }

    private fun configureGiftWallNav(viewModel: UserPageViewModel, navigator: Navigator) {
        // The uid goes in under the explicit key extra_target_uid here, whereas the medal page
        // route uses putUid.
        navigator.withInt("extra_target_uid", viewModel.targetUid)
    }

}
