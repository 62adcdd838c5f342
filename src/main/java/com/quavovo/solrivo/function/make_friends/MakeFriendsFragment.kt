/*
 * Hosts the nearby make-friends page: a Compose screen whose callbacks are wired to navigation,
 * VIP gating dialogs, live rooms and banners. Lifecycle observers registered at construction
 * refresh data on every resume, show popup banners once, and run one-time view model
 * initialization on the first resume. A construction-time coroutine fetches a banner list and
 * hands the selected item to the view model. The screen gets the audio flag, user info and VIP
 * status through composition locals, and the map opens for a result that switches the people list
 * back to tab 0.
 */
package com.quavovo.solrivo.function.make_friends

import app.tips.TipPointRepository
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.deeplink.UriDispatcher
import app.liveroom.LiveRoomController
import app.util.UserInfoState
import app.util.UserInfoFetcher
import vip.VipCenterSource
import com.km.core.function.banner.BannerManager
import com.km.core.function.home_banner.BannerDialogFragment
import com.km.core.function.map.makefriend.MapTracker
import com.km.core.function.vip.VipCenterDialogFragment
import com.km.solrivo.R
import com.quavovo.solrivo.activity.AlbumDetailActivity
import com.quavovo.solrivo.activity.MainActivity
import app.around.AroundUser
import app.around.SizeInfo
import app.around.PeopleListViewModel
import theme.AppTheme
import app.media.ui.LocalFlag
import app.media.ui.LocalUserInfo
import app.media.ui.LocalVipStatus
import app.media.ui.VipStatus
import app.media.ui.setDisposeOnDetach
import app.report.EnterSource
import app.report.PageSource
import app.report.PrivilegeType
import kotlinx.coroutines.launch
import app.ab.isAudioEnabled
import session.UserSession.getUid
import utils.LifecycleUtils.getActivity
import app.navigation.navTo
import app.navigation.navToForResult
import app.navigation.openUserPageWithSceneDefaults
import app.navigation.stringRes
import app.navigation.toast
import app.places.LocationHelper

class MakeFriendsFragment : Hilt_MakeFriendsFragment() {

    /**
     * Holds the pair list, banner selection and one-time initialization; onActivityResult switches
     * tabs on primaryViewModel instead.
     */
    private val viewModel by viewModels<MakeFriendViewModel>()
    private val primaryViewModel by viewModels<PeopleListViewModel>()
    /**
     * Starts false for each new fragment instance, so popup banners are requested at most once per
     * instance, not once per resume.
     */
    private var bannersLoaded = false

    init {
        // Registered in init so it is attached before the first onResume; it fires on every
        // resume, so the pair list is refetched each time the page returns to the foreground.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                viewModel.refreshPairList()

                // The dialog banners are only requested on the first resume
                if (bannersLoaded.not()) {
                    bannersLoaded = true

                    loadHomeBanners()
                }
            }
        })

        // One-shot observer: it removes itself in its first callback, so initialize runs exactly
        // once per instance, deferred to the first resume instead of construction.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)

                viewModel.initialize()
            }
        })

        // Runs in lifecycleScope from construction, before any view exists, and is cancelled with
        // the fragment's lifecycle; a null fetch result ends it with no selection.
        lifecycleScope.launch {
            val datas = BannerManager.fetchBannerList(3)
            datas ?: return@launch

            with(BannerManager) {
                // The with block brings BannerManager's list extension into scope; the chosen item
                // goes to the view model rather than being shown directly here.
                datas.showFirstAlwaysOrUnseen { item ->
                    viewModel.onBannerSelected(item)
                }
            }
        }
    }

    private fun loadHomeBanners() {
        this@MakeFriendsFragment.lifecycleScope.launch {
            // A null popup list means nothing is shown, yet bannersLoaded stays true, so no retry
            // happens on later resumes.
            val datas = BannerManager.fetchPopupList(1)
            datas ?: return@launch

            with(BannerManager) { datas.showFirstEligible {
                // Committing a fragment transaction after state is saved throws
                // IllegalStateException; if the fetch finishes after onSaveInstanceState, the
                // dialog is skipped. showNow commits synchronously under the "banner" tag.
                if (childFragmentManager.isStateSaved.not()) {
                    BannerDialogFragment.newInstance(it.id, it.image, it.url, it.pos)
                        .showNow(childFragmentManager, "banner")
                }
            } }
        }
    }

    override fun onResume() {
        super.onResume()

        // Refetches the signed-in user's info on each resume without blocking onResume; results
        // reach the screen through the UserInfoState flows collected below.
        lifecycleScope.launch { UserInfoFetcher.fetchUserInfo(getUid()) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 100 is the request code used when opening the make friends map
        if (requestCode == 100) {
            // resultCode and data are not checked, so any return from the map, cancelled or not,
            // selects tab 0.
            primaryViewModel.switchTab(0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return ComposeView(inflater.context).apply {
            // The ComposeView is passed into FriendsScreenHost so photo clicks can resolve the
            // hosting activity through getActivity.
            setDisposeOnDetach()
            setContent { FriendsScreenHost(this) }
        }
    }

    @Composable
    private fun FriendsScreenHost(composeView: ComposeView) {
        // True when the VIP entry is switched on in the global config (showVipEntry == 1).
        val defaultFlag = isAudioEnabled()
        // Collected as state, so a VIP change recomposes the screen and the gating lambdas capture
        // the new value; a null state counts as NoVip, so unknown status is gated like a non-VIP.
        val vip = UserInfoState.userState.collectAsState().value ?: VipStatus.NoVip

        CompositionLocalProvider(
            LocalFlag provides defaultFlag,
            LocalUserInfo provides UserInfoState.extraState.collectAsState().value,
            LocalVipStatus provides vip
        ) {
            AppTheme {
                MakeFriendScreen.content(
                    onVisitorClick = {
                        lifecycleScope.launch { TipPointRepository.hideTipPoint() }
                        navTo(requireContext(), "/user/visit")
                    },
                    onPermissionClick = {
                        LocationHelper.requestPermission(requireActivity())
                    },
                    onSearchClick = {
                        navTo(requireContext(), "/user/search")
                    },
                    onEntryClick = { url ->
                        UriDispatcher.route(url)
                    },
                    onUserClick = { user, locked ->
                        when (user) {
                            is AroundUser -> {
                                // Gate: a locked entry opens only for VIP users. For example,
                                // locked true with NoVip shows a toast and the VIP center dialog,
                                // while locked true with Vip, or locked false, opens the profile.
                                if (locked && vip != VipStatus.Vip) {
                                    toast(stringRes(R.string.open_vip_to_check_more))
                                    VipCenterDialogFragment.newInstance(
                                        PrivilegeType.HOME_USER_INFO.value,
                                        VipCenterSource.VIP_CENTER_MORE_USER.ordinal
                                    ).showVipCenter()
                                } else {
                                    openUserPageWithSceneDefaults(requireActivity(), user.uid, PageSource.MAIN_NEARBY_PAGE.value)
                                }
                            }
                            is SizeInfo -> {
                                // Same gate and profile call as the AroundUser branch; any other
                                // user type falls through the when and nothing happens.
                                if (locked && vip != VipStatus.Vip) {
                                    toast(stringRes(R.string.open_vip_to_check_more))
                                    VipCenterDialogFragment.newInstance(
                                        PrivilegeType.HOME_USER_INFO.value,
                                        VipCenterSource.VIP_CENTER_MORE_USER.ordinal
                                    ).showVipCenter()
                                } else {
                                    openUserPageWithSceneDefaults(requireActivity(), user.uid, PageSource.MAIN_NEARBY_PAGE.value)
                                }
                            }
                        }
                    },
                    onPhotoClick = { user, index, locked ->
                        if (user is AroundUser) {
                            // Photo taps act only for AroundUser and use the same VIP gate as
                            // profile taps.
                            if (locked && vip != VipStatus.Vip) {
                                toast(stringRes(R.string.open_vip_to_check_more))
                                VipCenterDialogFragment.newInstance(
                                    PrivilegeType.HOME_USER_INFO.value,
                                    VipCenterSource.VIP_CENTER_MORE_USER.ordinal
                                ).showVipCenter()
                            } else {
                                val intent = Intent(getActivity(composeView), AlbumDetailActivity::class.java)
                                // Only the URLs are sent, copied into an ArrayList so they go into
                                // the intent as a single serializable extra.
                                intent.putExtra("photo_list", ArrayList(user.photoList.map { it.url }))
                                // This is the signed-in user's uid from getUid, not user.uid.
                                intent.putExtra("uid", getUid())
                                intent.putExtra("photo_position", index)
                                // If no activity can be resolved from the view, the intent is
                                // silently not started.
                                getActivity(composeView)?.startActivity(intent)
                            }
                        }
                    },
                    onMatchUserClick = { uid ->
                        openUserPageWithSceneDefaults(requireContext(), uid, PageSource.MAIN_MATCH_PAGE.value)
                    },
                    onAvatarSettingClick = {
                        navTo(requireContext(), "setting_data") {
                            // The key is the escaped string literal as written; the receiving
                            // screen has to read this exact key to see the boolean.
                            withBoolean("\u8bbe\u7f6e\u5934\u50cf\u884c\u4e3a", true)
                        }
                    },
                    onLinkClick = { link ->
                        UriDispatcher.route(link)
                    },
                    onLiveClick = { list ->
                        if (list.size == 1) {
                            // Exactly one live entry enters that room directly. An empty list or
                            // several entries go to the live tab, and nothing happens if the host
                            // is not MainActivity.
                            LiveRoomController.enterRoom(list[0].info.uid, EnterSource.AROUND_PAGE_FLOATING_VIEW.value)
                        } else {
                            (activity as? MainActivity)?.switchToLiveTab()
                        }
                    },
                    onVipBottomBannerClick = {
                        VipCenterDialogFragment.newInstance(
                            PrivilegeType.HOME_VIP_BOTTOM_BANNER.value,
                            VipCenterSource.VIP_CENTER_MORE_USER.ordinal
                        ).showVipCenter()
                    },
                    onVipBannerClick = {
                        VipCenterDialogFragment.newInstance(
                            PrivilegeType.HOME_VIP_BANNER.value,
                            VipCenterSource.VIP_CENTER_MORE_USER.ordinal
                        ).showVipCenter()
                    },
                    onMapClick = {
                        LocationHelper.requestPermission(requireActivity()) {
                            // Runs only inside the permission callback, so the map opens after
                            // location permission is handled. Request code 100 is what
                            // onActivityResult checks, and the map entry is logged after
                            // navigation starts.
                            navToForResult(this, "/map/make_friends", 100)
                            MapTracker.logEnterMap(MapTracker.EnterSource.HOME_PAGE)
                        }
                    }
                )
            }
        }
    }
}
