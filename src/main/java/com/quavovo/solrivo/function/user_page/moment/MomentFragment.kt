/*
 * Shows one user's moments inside a parent fragment's page by hosting a Compose screen in a
 * ComposeView. Each item action (open, share, media tap, user tap, topic, sticky toggle) is sent
 * to navigation, sharing, reporting or the list's view model. The profile owner comes from a view
 * model scoped to the parent fragment, so this fragment must sit under a parent fragment. The list
 * refreshes on every resume, and its sticky stream is copied into the parent's view model while
 * the view exists. Handlers act only on MomentItemState entries and ignore other list items.
 */
package com.quavovo.solrivo.function.user_page.moment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.km.core.common.extent.MomentVideoUserBundleBean
import com.km.core.function.vip.VipCenterDialogFragment
import com.km.core.model.UserInfo
import com.km.solrivo.R
import com.quavovo.solrivo.function.user_page.UserPageViewModel
import app.util.RefreshThrottle
import app.util.UserManager
import datastore.userDrivenFlow
import app.report.PrivilegeType
import kotlinx.coroutines.launch
import media.displayUrl
import moment.LocalMomentOwner
import app.moment.MomentItemState
import moment.MomentListItem
import app.moment.ui2.MomentScreen
import app.navigation.MediaType
import navigation.momentPreview
import app.navigation.navTo
import navigation.openAlbums
import navigation.openMomentPage
import app.sharefriends.PopupMenu
import app.post.PostListViewModel
import app.ui.ReportRequester
import share.MomentShareProvider
import app.share2.ShareMomentHandler
import theme.LocalCount
import app.media.ui.ProvideFixedDensity
import theme.VipLevel
import toast.ToastUtil
import vip.VipCenterSource
import vipstatus.getVipType

class MomentFragment : Fragment() {

    /**
     * The owner passed is the parent fragment, so this instance is shared with it and with its
     * other children, not private to this fragment.
     */
    private val userPageViewModel by viewModels<UserPageViewModel>({ requireParentFragment() })
    private val momentViewModel by viewModels<PostListViewModel>()

    /**
     * The observer is registered at construction so it covers every resume, the first included,
     * and reloads the list each time the page becomes visible again.
     */
    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                momentViewModel.refresh()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The collection is bound to the view lifecycle, so it stops when the view is destroyed
        // and a recreated view starts a fresh collector instead of stacking a second one.
        viewLifecycleOwner.lifecycleScope.launch {
            momentViewModel.sticky().collect {
                userPageViewModel.setWinkSelected(it)
            }
        }
        return ComposeView(inflater.context).apply {
            // This disposes the composition with the fragment's view lifecycle rather than when
            // the window detaches, so a fragment kept on the back stack rebuilds its UI cleanly.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ProvideFixedDensity {
                    MomentComposeWrapper(this@MomentFragment)
                }
            }
        }
    }

    @Composable
    private fun MomentComposeWrapper(fragment: MomentFragment) {
        val momentOwner = LocalMomentOwner provides fragment.userPageViewModel.infoBean()
        val count by userDrivenFlow.collectAsState()
        // A null count from the flow is provided as 0, so consumers of LocalCount always get a
        // number.
        CompositionLocalProvider(momentOwner, LocalCount provides (count ?: 0)) {
            MomentListContent(fragment)
        }
    }

    @Composable
    private fun MomentListContent(fragment: MomentFragment) {
        Column(
            modifier = Modifier.fillMaxSize().nestedScroll(rememberNestedScrollInteropConnection()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            MomentScreen.Render(
                onBlock = { entity -> openMomentDetail(fragment, entity) },
                onShare = { entity -> shareMoment(fragment, entity) },
                onMediaClick = { moment, index -> openMediaPreview(fragment, moment, index) },
                onUser = { entity -> openMomentMenu(fragment, entity) },
                onTopic = { topic -> openTopic(fragment, topic) },
                onSticky = { entity -> toggleSticky(fragment, entity) },
            )
        }
    }

    private fun openMomentDetail(fragment: MomentFragment, entity: MomentListItem) {
        if (entity is MomentItemState) {
            // The item's id, type and detailParam are passed as they stand; items that are not
            // MomentItemState do nothing.
            fragment.requireContext().openMomentPage(entity.id, entity.type, entity.detailParam)
        }
    }

    private fun openTopic(fragment: MomentFragment, topic: MomentItemState.Topic) {
        fragment.requireContext().navTo("/moment/topic") {
            putString("topic_id_key", topic.id)
        }
    }

    private fun toggleSticky(fragment: MomentFragment, entity: MomentItemState) {
        val user: UserInfo = UserManager.getInstance().getMyUserInfo()
        // Any VIP level other than NoVip may pin. The request sends the inverse of the current
        // state, so a selected item is unpinned and an unselected one is pinned.
        if (getVipType(user) != VipLevel.NoVip) {
            fragment.momentViewModel.setStickyTop(entity.id, !entity.isSelected)
        } else {
            // Non-VIP users get a toast and then the VIP center opened for the top privilege, and
            // the sticky state is not changed.
            ToastUtil.show(
                fragment.requireContext(),
                R.string.open_vip_for_sticky_moment
            )
            VipCenterDialogFragment.show(
                PrivilegeType.TOP.value,
                VipCenterSource.VIP_CENTER_TOP.ordinal,
            ).showVipCenter()
        }
    }

    private fun shareMoment(fragment: MomentFragment, entity: MomentListItem) {
        if (entity is MomentItemState) {
            RefreshThrottle.scope()
            val activity = fragment.requireActivity()
            val shareActivity = fragment.requireActivity()
            // Cover image: first picture for picture moments, video url for video moments
            val cover = when (entity.type) {
                MediaType.Pic -> entity.pics.firstOrNull()?.displayUrl(false)
                MediaType.Video -> entity.video?.url
            } ?: ""
            PopupMenu(
                activity,
                MomentShareProvider(
                    shareActivity,
                    ShareMomentHandler(entity.id, entity.momentName, cover),
                    1,
                ),
                2,
            ).show(fragment.requireActivity().window.decorView)
        }
    }

    private fun openMediaPreview(fragment: MomentFragment, moment: MomentListItem, index: Int) {
        if (moment is MomentItemState) {
            // Null raw picture urls become empty strings, so the list keeps one entry per picture
            // and the tapped index still points at the right one. An unknown owner is passed as
            // uid 0.
            if (moment.type == MediaType.Pic) {
                val context = fragment.requireContext()
                val picList = moment.pics.map { it.rawPic ?: "" }
                val info = fragment.userPageViewModel.infoBean()
                context.openAlbums(
                    picList,
                    info?.uid ?: 0,
                    index,
                )
            } else {
                // Unlike pictures, a video preview needs the owner's uid, avatar and name, so it
                // opens nothing when the owner info is null.
                val info = fragment.userPageViewModel.infoBean() ?: return
                fragment.requireContext().momentPreview(
                    MomentVideoUserBundleBean(
                        moment.video?.thumbnailUrl ?: "",
                        moment.video?.url ?: "",
                        info.uid,
                        info.avatar.url ?: "",
                        info.name.text,
                        moment.momentName
                    )
                )
            }
        }
    }

    private fun openMomentMenu(fragment: MomentFragment, moment: MomentListItem) {
        if (moment is MomentItemState) {
            // Tapping the user area of a moment starts the report flow for that moment's id.
            ReportRequester.reportMoment(fragment.requireContext(), moment.id)
        }
    }
}
