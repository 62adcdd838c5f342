/*
 * Hosts a Compose user page and turns each screen callback into navigation, analytics or
 * view-model calls. The view model holds the page state, and the inner ActionHandler is the single
 * listener given to UserPageScreen; it reads pager data and targetUid at the moment a callback
 * fires. The init block starts three listeners bound to the fragment lifecycle: follow events,
 * live-room barrage notices and a resume refresh. onViewCreated collects the view model's exit
 * events on the view lifecycle and finishes the host activity. Two factory methods build instances
 * through a route string and a bundle of arguments.
 */
package com.quavovo.solrivo.function.user_page

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import com.km.core.common.extent.MomentVideoUserBundleBean
import com.km.core.function.dress_up_mall.StoreAnalytics
import com.km.core.model.Photo
import com.km.tim.model.ShareUserPageItem
import com.km.solrivo.R
import com.quavovo.solrivo.activity.AlbumDetailActivity
import com.quavovo.solrivo.activity.BackgroundPictureActivity
import app.chat.api.ChatApi.OpType
import app.photo.api.PhotoApi.PhotoBean
import app.design.ThemedContent
import app.exitdialog.FamilyPanel
import app.exitdialog.FamilyTracker
import app.config.GlobalConfig
import app.setup.ActivityUtil
import app.liveroom.LiveRoomController
import app.media.ui.ProvideFixedDensity
import app.media.ui.setDisposeOnDetach
import app.moment.CommentItem
import app.moment.MomentItemState
import app.moment.MomentUser
import moment.PostAction
import app.focus2.FocusManager
import app.gift.event.BarrageNotice
import app.report.EnterSource
import app.share3.UserPageShareController
import app.sharefriends.PopupMenu
import app.ui.ReportRequester
import app.util.LocalizedStrings
import app.util.RefreshThrottle
import app.util.UserManager
import session.UserSession
import toast.ToastUtil
import app.navigation.*

@AndroidEntryPoint
class UserPageFragment : Hilt_UserPageFragment() {

    // Created lazily on first access; the init block reads it only inside coroutine bodies and
    // observer callbacks, once an event or resume actually arrives.
    private val viewModel by viewModels<UserPageViewModel>()
    // One handler per fragment, so every recomposition of UserPageScreen gets the same listener
    // object.
    private val actionHandler = ActionHandler()

    init {
        // Follow state changes
        lifecycleScope.launch {
            // Not wrapped in repeatOnLifecycle, so unlike the gift collector below it keeps
            // collecting for the whole lifecycleScope, including while the fragment is stopped.
            FocusManager.eventFlow.collect { event ->
                if (event.isFocus) {
                    // The page index is moved one step in the event's direction: if getMinHeight
                    // returns 10, a focus event selects 11 and an unfocus event selects 10 - 1 =
                    // 9.
                    viewModel.selectPage(viewModel.pager.getMinHeight() + 1)
                    // Only scene 3 shows a toast; onSelectionChanged in ActionHandler passes 3 as
                    // the scene to FocusManager.focus and unfocus.
                    if (event.scene == 3) {
                        ToastUtil.show(
                            requireContext(),
                            LocalizedStrings.getInstance().getString(R.string.already_focus)
                        )
                    }
                } else {
                    viewModel.selectPage(viewModel.pager.getMinHeight() - 1)
                    if (event.scene == 3) {
                        ToastUtil.show(
                            requireContext(),
                            LocalizedStrings.getInstance().getString(R.string.cancel_focus_success)
                        )
                    }
                }
            }
        }
        // Gift Events
        lifecycleScope.launch {
            // Collection is cancelled when the lifecycle drops below STARTED and restarted on the
            // next start, so notices sent while stopped are not seen here.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                LiveRoomController.roomEvents()
                    .filterIsInstance<BarrageNotice>()
                    .collect {
                        // Every BarrageNotice reloads user info; other room event types are
                        // dropped by filterIsInstance.
                        viewModel.loadUserInfo()
                    }
            }
        }
        // Resume
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // Runs on every resume, including the first one after creation, so the page
                // reloads each time the user returns to it.
                viewModel.refreshInfo()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            setDisposeOnDetach()
            setContent {
                ThemedContent {
                    ProvideFixedDensity {
                        // The shared actionHandler receives every user action from the screen.
                        UserPageScreen(listener = actionHandler)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both exit collectors use the view lifecycle, so they stop when the view is destroyed and
        // start again for a recreated view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.filterIsInstance<UserPageViewModel.Finished>().collect {
                // activity is null when the fragment is detached, and then nothing is finished.
                activity?.finish()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events
                .filterIsInstance<UserPageViewModel.ErrorExit>()
                .collect {
                    // An empty message skips the toast, but the activity is still finished.
                    if (it.msg.isNotEmpty()) {
                        ToastUtil.show(requireContext(), it.msg)
                    }
                    activity?.finish()
                }
        }
    }

    // Maps each TopicActionListener callback to an action; the body of each override, not its
    // name, defines what happens.
    private inner class ActionHandler : TopicActionListener {
        override fun onBannerClicked(it: CommentItem) {
            // Only MomentItemState items react; any other CommentItem is ignored. Selected items
            // open only inside the checkPerms(OpType.MOMENT) callback, others open at once.
            if (it is MomentItemState) {
                if (it.isSelected) {
                    viewModel.checkPerms(OpType.MOMENT) {
                        context?.openMomentDetail(it.id, it.type, it.aspectRatio)
                    }
                } else {
                    context?.openMomentDetail(it.id, it.type, it.aspectRatio)
                }
            }
        }

        override fun onRefresh() {
            // Reloads the follow state and then marks the pager verified.
            viewModel.loadFollowState()
            viewModel.pager.setVerified(true)
        }

        override fun onLoadMore() {
            // Opens the dress-up mall and records the entry with USER_PAGE as its source.
            requireContext().openDressUpMall()
            StoreAnalytics.trackEnterStore(StoreAnalytics.EntrySource.USER_PAGE)
        }

        override fun onFilterChanged(item: FamilyPanel.FamilyTagUiState?) {
            // A null item means no family tag: tracks the menu entry and opens the join page;
            // otherwise tracks the home entry and opens the home page with the tag's fid under
            // "fid_key".
            if (item == null) {
                FamilyTracker.trackEnterMenu(FamilyTracker.MenuSource.USER_PAGE)
                openPage("/family/join_page")
            } else {
                FamilyTracker.trackEnterHome(item.fid, FamilyTracker.EnterHomeSource.USER_PAGE)
                openPage("/family/home_page") {
                    it.withString("fid_key", item.fid)
                }
            }
        }

        override fun onTabSelected(uid: Int) {
            val clipboardMgr =
                requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The uid is copied as its decimal text with the label "uid", e.g. 1024 becomes
            // "1024".
            val clipData: ClipData = ClipData.newPlainText("uid", uid.toString())
            clipboardMgr.setPrimaryClip(clipData)
            toastRes(R.string.copy_success)
        }

        override fun onDismiss() {
            // Does nothing unless a current user is present.
            if (UserManager.getInstance().currentUser != null) {
                openPage("setting_data")
            }
        }

        override fun onStart() {
            val intent = Intent(requireContext(), BackgroundPictureActivity::class.java)
            val photo = Photo()
            // A null title gives an empty path rather than a null one.
            photo.path = viewModel.pager.getTitle() ?: ""
            intent.putExtra("photo", photo)
            intent.putExtra("来源", 1)
            // On your own page this sends the signed-in uid, otherwise the viewed user's uid.
            intent.putExtra("uid", if (viewModel.isSelfProfile) UserSession.getUid() else viewModel.targetUid)
            startActivity(intent)
        }

        override fun onItemRemoved(level: Int) {
            // The level argument is what is passed to putUid for the anchor level page;
            // onCountChanged and onDeleted follow the same pattern with the guardian and user
            // level URLs.
            requireContext().openWebPage(GlobalConfig.anchorLevelUrl) {
                it.putUid(level)
            }
        }

        override fun onVisibilityChanged(showGiftPanel: Boolean) {
            // Opens the chat with targetUid and the profile nick, which is null when no profile
            // data is loaded, plus the showGiftPanel flag.
            requireContext().openPage("/im/c2chat") {
                withExtras(
                    bundleOf(
                        "uid" to viewModel.targetUid,
                        "name" to viewModel.pager.getProfileData()?.nick,
                        "showGiftPanel" to showGiftPanel
                    )
                )
            }
        }

        override fun onPageChanged(userId: Int) {
            // Stops with a toast when the given id is the signed-in uid. The chat itself is opened
            // for targetUid, not for userId.
            if (userId == UserSession.getUid()) {
                toastRes(R.string.can_not_add_relation_to_myself)
                return
            }
            requireContext().openPage("/im/c2chat") {
                withExtras(
                    bundleOf(
                        "uid" to viewModel.targetUid,
                        "name" to viewModel.pager.getProfileData()?.nick,
                        "isAddRelation" to true
                    )
                )
            }
        }

        /**
         * Picks one action. When subscribed, a non-zero photoCount shows the dialog for
         * photoCount, else a non-zero streamId enters the room, else the dialog opens for
         * targetUid. When not subscribed, a non-zero streamId enters the room, else a non-empty
         * image opens albums. Example: not subscribed, streamId 0 and an empty image do nothing.
         */
        override fun onRetry() {
            val subscribed = viewModel.pager.getSubscribed()
            // A null selected age counts as 0, which every branch below treats as having no room
            // to enter.
            val streamId = viewModel.pager.getSelectedAge() ?: 0
            val photoCount = viewModel.pager.getPhotoCount()
            if (subscribed) {
                if (photoCount != 0) {
                    showUserDialog(
                        photoCount,
                        enterSource = EnterSource.USER_PAGE.value
                    )
                } else if (streamId != 0) {
                    LiveRoomController.enterRoom(streamId, EnterSource.USER_PAGE.value)
                } else {
                    showUserDialog(
                        viewModel.targetUid,
                        enterSource = EnterSource.USER_PAGE.value
                    )
                }
            } else {
                if (streamId != 0) {
                    LiveRoomController.enterRoom(streamId, EnterSource.USER_PAGE.value)
                } else {
                    // The image is checked once here; the list below reads getSelectedTags again
                    // and falls back to "" if that read is null.
                    val img = viewModel.pager.getSelectedTags()?.img
                    if (!img.isNullOrEmpty()) {
                        openPage("albums") {
                            it.withExtras(
                                bundleOf(
                                    "photo_list" to arrayListOf(
                                        viewModel.pager.getSelectedTags()?.img ?: ""
                                    ),
                                    "uid" to viewModel.targetUid
                                )
                            )
                        }
                    }
                }
            }
        }

        override fun onItemInserted(position: Int) {
            // The position is forwarded unchanged as the argument to blockUser.
            viewModel.blockUser(position)
        }

        override fun onRefreshingChanged(allowed: Boolean) {
            // When allowed, starts the throttled refresh and dismisses the wink; otherwise only
            // the wink_limit toast is shown.
            if (allowed) {
                RefreshThrottle.launchRefresh()
                viewModel.dismissWink()
            } else {
                ToastUtil.show(requireContext(), R.string.wink_limit)
            }
        }

        override fun onCountChanged(level: Int) {
            requireContext().openWebPage(GlobalConfig.guardianLevelUrl) {
                it.putUid(level)
            }
        }

        override fun onActionSelected(it: PhotoBean) {
            // Photos with show other than 1 open only after the Album permission check passes;
            // show == 1 opens directly.
            if (it.show != 1) {
                viewModel.checkPerms(OpType.Album) {
                    openAlbumPhoto(it)
                }
            } else {
                openAlbumPhoto(it)
            }
        }

        override fun onPositionChanged(trackingPosition: Int) {
            // trackingPosition is sent as the uid, together with the selected head image and nick,
            // either of which may be null.
            requireContext().openScoreWeb(
                uid = trackingPosition,
                userHeadImg = viewModel.pager.getSelectedTags()?.img,
                userName = viewModel.pager.getProfileData()?.nick
            )
        }

        override fun onSelectionChanged(uid: Int, follow: Boolean) {
            // Follow starts the throttled refresh before focusing; unfollow calls unfocus
            // directly. Both use scene 3, which the init collector answers with a toast.
            if (follow) {
                RefreshThrottle.launchRefresh()
                FocusManager.focus(uid, 3)
            } else {
                FocusManager.unfocus(uid, 3)
            }
        }

        override fun onReset() {
            // 返回
            requireActivity().finish()
        }

        override fun onComplete() {
            // targetUid is read once before the route is built and used inside the builder.
            val uid = viewModel.targetUid
            openPage("/friend_value/home") {
                it.putUid(uid)
            }
        }

        override fun onDeleted(level: Int) {
            requireContext().openWebPage(GlobalConfig.userLevelUrl) {
                it.putUid(level)
            }
        }

        override fun onLiked(uid: Int) {
            // Reports the given uid through ReportRequester using the fragment's context.
            ReportRequester.reportUser(requireContext(), uid)
        }

        override fun onMomentUserClicked(
            moment: MomentItemState,
            momentUser: MomentUser
        ) {
            // The same gate as onBannerClicked applies. Null media path, cover, head image and nick
            // are passed as empty strings.
            if (moment.isSelected) {
                // This bundle and the one in the else branch are built from the same fields, so a
                // change to one must be made to both.
                viewModel.checkPerms(OpType.MOMENT) {
                    context?.openMomentVideo(
                        MomentVideoUserBundleBean(
                            moment.media?.path ?: "",
                            moment.media?.cover ?: "",
                            momentUser.uid,
                            momentUser.userHeadState.img ?: "",
                            momentUser.userNickState.nick ?: "", moment.subtitle
                        )
                    )
                }
            } else {
                context?.openMomentVideo(
                    MomentVideoUserBundleBean(
                        moment.media?.path ?: "",
                        moment.media?.cover ?: "",
                        momentUser.uid,
                        momentUser.userHeadState.img ?: "",
                        momentUser.userNickState.nick ?: "", moment.subtitle
                    )
                )
            }
        }


        override fun onStateChanged(uid: Int) {
            // Follows through the view model, unlike onSelectionChanged, which goes through
            // FocusManager.
            viewModel.followUser(uid)
        }

        override fun onMomentClicked(
            it: MomentItemState,
            index: Int
        ) {
            // Same permission gate as onBannerClicked; index becomes the starting position in the
            // image viewer.
            if (it.isSelected) {
                viewModel.checkPerms(OpType.MOMENT) {
                    showMomentImages(it, index)
                }
            } else {
                showMomentImages(it, index)
            }
        }

        override fun onClose() {
            val activity = requireActivity()
            // Returns silently, with no menu, when user info has not been loaded.
            val info = viewModel.userInfo ?: return
            val share = UserPageShareController(
                activity,
                ShareUserPageItem(
                    info.uid,
                    info.headImg,
                    info.nick,
                    info.simpleInfo(),
                    info.shareInfo()
                )
            )
            // The popup carries the share controller built above and the value 4, and is shown
            // anchored at the window's decor view.
            PopupMenu(activity, share, 4)
                .show(activity.window.decorView)
        }

        override fun onTypeSelected(type: PostAction) {
            // Both post variants open the publish page; AddPhoto opens the album editor.
            when (type) {
                PostAction.AddPhoto -> openPage("/edit_album")
                PostAction.PostMomentWhenEmpty,
                PostAction.PostMoment -> openPage("/circle/publish")
            }
        }

    }

    /**
     * 显示朋友圈图片
     */
    private fun showMomentImages(
        item: MomentItemState,
        index: Int
    ) {
        // Does nothing when the fragment has no activity. A null rawPic becomes "" so positions
        // stay aligned, and a missing moment user sends uid 0.
        getActivity()?.let { activity ->
            val images = item.images.map { it.rawPic ?: "" }
            activity.openAlbums(
                list = images,
                uid = item.momentUser?.uid ?: 0,
                position = index
            )
        }
    }

    /**
     * 查看照片
     */
    private fun openAlbumPhoto(data: PhotoBean) {
        val intent = Intent(context, AlbumDetailActivity::class.java)
        // Only photos with show == 1 are listed, and urls keeps the same order, so the position
        // and the list match.
        val photoUrls = viewModel.relationsList
            .filter { it.show == 1 }
        // indexOf returns -1 when data is not in the filtered list, e.g. a photo with show 0
        // opened after the permission check.
        val position = photoUrls.indexOf(data)
        val urls = photoUrls
            .map { it.url }
        intent.putExtra("photo_list", ArrayList(urls))
        intent.putExtra("uid", viewModel.targetUid)
        intent.putExtra("photo_position", position)
        ActivityUtil.startActivityOrNewTask(context, intent)
    }

    // Both factories create the fragment through the "/user/page/fragment" route with "checkTag"
    // set to true.
    companion object {
        /**
         * The !! throws if the route creates no fragment, and the cast throws if it creates
         * another type. The streamId argument is stored under the "uid" key.
         */
        @JvmStatic
        fun newInstance(streamId: Int): UserPageFragment {
            // The streamId argument is sent under the "uid" extra. The !! throws if no fragment is
            // created, and the cast throws if it is of another type.
            return "/user/page/fragment"
                .createFragment(
                    bundleOf(
                        "checkTag" to true,
                        "uid" to streamId
                    )
                )!! as UserPageFragment
        }

        /**
         * Sends "主态" as true and no "uid" key; the same !! and cast rules as newInstance apply.
         */
        @JvmStatic
        fun newDefaultInstance(): UserPageFragment {
            return "/user/page/fragment"
                .createFragment(
                    bundleOf(
                        "checkTag" to true,
                        "主态" to true
                    )
                )!! as UserPageFragment
        }
    }
}
