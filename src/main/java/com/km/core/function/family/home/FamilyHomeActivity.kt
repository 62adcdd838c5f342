/*
 * Hosts the family home page, a Compose screen whose callbacks lead to navigation, clipboard,
 * sharing and view-model actions. A lifecycle observer registered at construction sets the content
 * and starts an event collector when the activity reaches onCreate, and reloads all data on each
 * onResume. The view model's uiState feeds both the screen and the helpers that build navigation
 * arguments, so those helpers read the state current at click time. When the view model emits
 * EmptyCallback on eventFlow, the activity finishes.
 */
package com.km.core.function.family.home

import android.content.ClipData
import android.content.ClipboardManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.deeplink.UriDispatcher
import app.design.ThemedContent
import app.exitdialog.FamilyTracker
import app.family.share.FamilyShareHandler
import app.liveroom.LiveRoomController
import app.report.PositionType
import app.report.trackEvent
import app.search.SearchApi
import app.sharefriends.PopupMenu
import app.ui.buildBannerUrl
import app.ui.stub.EmptyCallback
import app.util.UserManager
import com.km.core.R
import com.km.core.base.BasicActivity
import com.km.core.function.family.member.ranking.FamilyMemberRanking
import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.model.ShareFamilyItem
import com.km.core.model.isApplyingFamily
import app.media.ui.ProvideFixedDensity
import family.BaseFamilyData
import datastore.userDrivenFlow
import app.navigation.openAlbums
import app.navigation.openMomentDetail
import app.navigation.showUserDialog
import kotlinx.coroutines.launch
import unnamed.MomentItem
import app.navigation.navTo
import app.navigation.showToastRes
import com.therouter.router.Navigator

class FamilyHomeActivity : BasicActivity() {

    private val viewModel: FamilyHomeViewModel by viewModels()

    /**
     * Registering the observer in the initializer means it receives ON_CREATE and every later
     * ON_RESUME without overriding the activity's own lifecycle methods.
     */
    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                setContent {
                    ProvideFixedDensity {
                        ThemedContent {
                            // Several callbacks share a target: members, member list and a single
                            // member all open the member page. Pull-to-refresh reloads everything
                            // through loadAll, while the moment list's own refresh and load-more
                            // go to loadMomentsOnStart and refreshMoments.
                            FamilyHomeScreen.renderFamilyHome(
                                state = viewModel.uiState,
                                onRefresh = { refreshMoments() },
                                onBack = { closePage() },
                                onClickMembers = { navigateToMembers() },
                                onClickMemberRanking = { navigateToMemberRanking(it) },
                                onClickMemberList = { navigateToMembers() },
                                onClickFid = { fid -> onCopyFamilyId(fid) },
                                onExitFamily = { requestExit() },
                                onRefreshMoment = viewModel::loadMomentsOnStart,
                                onLoadMoreMoment = viewModel::refreshMoments,
                                onClickMoment = { item -> navigateFromItem(item) },
                                onClickScore = { item -> removeItem(item) },
                                onScoreMoment = { momentId, role, content, isPublic ->
                                    editMoment(
                                        momentId,
                                        role,
                                        content,
                                        isPublic
                                    )
                                },
                                onConfirmJoinFamily = { onCreateFamilyClick() },
                                onClickRoom = { room -> openRoom(room) },
                                onClickMember = { navigateToMembers() },
                                onShare = { showShareDialog() },
                                onEdit = { navigateToManagement() },
                                onClickAvatar = { imgUrl -> navigateToAlbums(imgUrl) },
                                onClickBanner = { banner -> onBannerClick(banner) },
                            )
                        }
                    }
                }
                // Close the page once the view model emits the finish event
                lifecycleScope.launch {
                    // The collector runs in lifecycleScope, so it stops when the activity is
                    // destroyed; events other than EmptyCallback are ignored.
                    viewModel.eventFlow.collect { item ->
                        if (item is EmptyCallback) {
                            finish()
                        }
                    }
                }
            }

            override fun onResume(owner: LifecycleOwner) {
                // Reloading on every resume means that after returning from the management, member
                // or ranking pages the screen shows fresh data.
                viewModel.loadAll()
            }
        })
    }

    private fun navigateToManagement() = navTo("/family/management") { fillManagementArgs() }

    /**
     * The management page gets the fid plus a snapshot of the family data taken when the user
     * clicks. A null avatar is sent as an empty string.
     */
    private fun Navigator.fillManagementArgs() {
        withString("fid_key", viewModel.uiState.fid)
        withSerializable(
            "KEY_BASE_FAMILY_DATA",
            BaseFamilyData(
                cover = viewModel.uiState.familyAvatar.orEmpty(),
                name = viewModel.uiState.familyName,
                desc = viewModel.uiState.notify,
                applyNum = viewModel.uiState.applyNum
            )
        )
    }

    /**
     * The fid is held as a string and converted here, so a non-numeric fid makes toInt throw
     * before the menu is shown.
     */
    private fun showShareDialog() = PopupMenu(
        this,
        FamilyShareHandler(
            this,
            ShareFamilyItem(
                fid = viewModel.uiState.fid.toInt(),
                avatar = viewModel.uiState.familyAvatar,
                description = viewModel.uiState.notify,
                memberNum = viewModel.uiState.memberCount,
                familyName = viewModel.uiState.familyName,
            )
        ),
        6
    ).show(window.decorView)

    private fun navigateToMemberRanking(rankingType: FamilyMemberRanking.RankingType) =
        navTo("/family/member_ranking") { fillMemberRankingArgs(rankingType) }

    /**
     * The ranking type is passed as a serializable under the initial-tab key, so the ranking page
     * opens on the tab the user picked.
     */
    private fun Navigator.fillMemberRankingArgs(rankingType: FamilyMemberRanking.RankingType) {
        withString("fid_key", viewModel.uiState.fid)
        withSerializable("init_tab_type_key", rankingType)
    }

    private fun navigateToMembers() = navTo("/family/member") { fillMembersArgs() }

    private fun Navigator.fillMembersArgs() {
        withString("fid_key", viewModel.uiState.fid)
    }

    // The album viewer gets a single-photo list; the uid falls back to 0 when no user is logged in.
    private fun navigateToAlbums(imgUrl: String) = openAlbums(listOf(imgUrl), userDrivenFlow.value ?: 0, -1)

    /**
     * finishActivity is only handed over as a callback, so the page closes only if
     * runAfterJoinCheck invokes it.
     */
    private fun requestExit() = viewModel.runAfterJoinCheck { finishActivity() }

    private fun finishActivity() = finish()

    private fun navigateFromItem(item: MomentItem) = openMomentDetail(
        item.id,
        item.momentType,
        item.score
    )

    /**
     * Scoring a moment from the list sends that moment's id to reportMember.
     */
    private fun removeItem(item: MomentItem) = viewModel.reportMember(item.id)

    private fun refreshMoments() = viewModel.loadAll()

    private fun editMoment(momentId: String, role: Int, content: String, isPublic: Boolean) =
        viewModel.sendMessage(momentId, role, content, isPublic)

    /**
     * The guard returns before tracking or marking, so a user who already has a pending
     * application gets a toast and no second apply event is recorded.
     */
    private fun onCreateFamilyClick() {
        if (UserManager.getInstance().currentUser.isApplyingFamily()) {
            showToastRes(R.string.you_are_applying_family_can_not_do_this)
            return
        }
        FamilyTracker.trackApplyJoin(
            fid = viewModel.uiState.fid,
            type = FamilyTracker.ApplySource.HOME_PAGE
        )
        viewModel.markApplying()
    }

    /**
     * The id goes to the clipboard as plain text labelled "fid", and a toast confirms the copy.
     */
    private fun onCopyFamilyId(fid: String) {
        val clipManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("fid", fid)
        clipManager.setPrimaryClip(clipData)
        showToastRes(R.string.copied)
    }

    /**
     * Live rooms open a user dialog for the room id, while chat rooms are entered directly through
     * LiveRoomController.
     */
    private fun openRoom(room: FamilyHomeScreen.FamilyRoom) {
        when (room.roomType) {
            RoomTypeEnum.Live -> showUserDialog(room.rid)
            RoomTypeEnum.Chat -> LiveRoomController.enterRoom(
                roomId = room.rid,
            )
        }
    }

    /**
     * The banner URL and the tracking event both use FAMILY_HOME as the position, so a click is
     * routed and then logged with the banner's id and that position's value.
     */
    private fun onBannerClick(banner: SearchApi.BannerBean) {
        val positionType = PositionType.FAMILY_HOME
        UriDispatcher.route(banner.buildBannerUrl(positionType))
        trackEvent(
            "click_banner",
            "bannerType" to positionType.value,
            "bannerId" to banner.id,
        )
    }

    private fun closePage() = finish()

    private fun navigateToJoinPage() {
        FamilyTracker.trackEnterMenu(type = FamilyTracker.MenuSource.BACK_FROM_HOME_PAGE)
        navTo("/family/join_page")
    }
}
