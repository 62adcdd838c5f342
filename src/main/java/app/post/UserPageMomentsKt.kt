/*
 * Renders a user's moment list and connects each moment action to sharing, reporting, topic
 * navigation or pinning. A launched effect collects the post list's refreshing flow into the user
 * page view model. The page header and a count from userDrivenFlow reach MomentScreen through
 * composition locals. Share, photo-area and report clicks act only when the item is a
 * MomentItemState.
 */
package app.post

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import datastore.userDrivenFlow
import app.comment.ui2.pickText
import app.moment.CommentItem
import app.moment.LocalMomentUser
import app.moment.MomentItemState
import app.moment.MomentUser
import app.moment.ui2.MomentScreen
import app.navigation.MediaType
import app.navigation.navTo
import app.report.PrivilegeType
import app.share2.SearchItem
import app.share2.ShareMomentHandler
import app.sharefriends.PopupMenu
import toast.ToastUtil
import app.ui.ReportRequester
import app.media.ui.LocalCount
import app.media.ui.VipStatus
import app.util.RefreshThrottle
import app.util.UserManager
import app.user2.toVipType
import vip.VipCenterSource
import androidx.appcompat.view.ContextThemeWrapper
import com.km.core.function.vip.VipCenterDialogFragment
import com.km.core.model.UserInfo
import com.km.solrivo.R
import com.quavovo.solrivo.function.user_page.UserPageViewModel

@Composable
fun MomentsContent(
    modifier: Modifier = Modifier,
    viewModel: UserPageViewModel = viewModel(),
    postVM: PostListViewModel = viewModel(),
    onClickMoment: (CommentItem?) -> Unit,
    onClickPhoto: (MomentItemState, Int) -> Unit,
    onClickVideo: (MomentItemState, MomentUser) -> Unit,
) {
    val context = LocalContext.current
    // Keyed on Unit, so collection starts once and stops only when this composable leaves the
    // composition.
    LaunchedEffect(Unit) {
        postVM.refreshingState.collect(UserPageFlagCollector(viewModel))
    }

    // A null value from the flow becomes 0.
    val count = userDrivenFlow.collectAsState().value ?: 0
    CompositionLocalProvider(
        LocalMomentUser provides viewModel.header,
        LocalCount provides count
    ) { Column(modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) { MomentScreen.renderMomentDetail(itemViewModel = postVM, onClickMoment = onClickMoment, onClickShareMoment = { it ->
        if (it is MomentItemState) {
            // A theme wrapper is unwrapped to its base context first; any other context that is
            // not a FragmentActivity makes the cast throw.
            val activity = (if (context is ContextThemeWrapper) context.baseContext else context) as FragmentActivity
            RefreshThrottle.launchRefresh()

            val title = it.id
            val subtitle = it.subtitle
            // The cover is the first image's pickText(false) result for pictures or the media
            // cover for videos, with an empty string when either is absent.
            val cover = when (it.type) {
                MediaType.Pic -> it.images.firstOrNull()?.pickText(false) ?: ""
                MediaType.Video -> it.media?.cover ?: ""
            }

            val item = SearchItem(title, subtitle, cover)
            val handler = ShareMomentHandler(activity, item, 1)
            PopupMenu(activity, handler, 2)
                .show(activity.window.decorView)
        }

    }, onClickMomentPhotoArea = { moment, index ->
        if (moment is MomentItemState) {
            // For a non-picture moment, the click is dropped when there is no header user.
            if (moment.type == MediaType.Pic) {
                onClickPhoto(moment, index)
            } else {
                viewModel.header?.let { user ->
                    onClickVideo(moment, user)
                }
            }
        }
    }, onReportMoment = {
        if (it is MomentItemState)
            ReportRequester.reportMoment(context, it.id)
    }, onClickTopic = { it ->
            navTo(context, "/moment/topic") {
                // Passes the clicked topic's id to the topic route under topic_id_key.
                withString("topic_id_key", it.id)
            }
    }, onClickSticky = {it ->
            val info: UserInfo = UserManager.getInstance().getCurrentUser()
            if (info.toVipType() != VipStatus.NoVip) {
                // Toggles the pin, so a highlighted moment is unpinned and an unhighlighted one is
                // pinned.
                postVM.setStickyTop(it.id, !it.isHighlighted)
            } else {
                // Users without VIP status get a toast and the VIP center dialog instead of a pin
                // change.
                ToastUtil.show(
                    context,
                    R.string.open_vip_for_sticky_moment
                )
                VipCenterDialogFragment.newInstance(
                    PrivilegeType.TOP.value
                    ,VipCenterSource.VIP_CENTER_TOP.ordinal)
                    .showVipCenter()
            }

        })
        }

    }
}
