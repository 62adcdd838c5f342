/*
 * Hosts the current user's profile screen as a Compose view and turns each tap on that screen into
 * navigation, a clipboard copy or a games dialog. MinePageViewModel supplies uiState, which the
 * composable renders; the navigation callbacks also read it. The view model is refreshed on every
 * resume. Several taps also send an analytics event naming this page as the entry source.
 */
package com.quavovo.solrivo.function.user_page.mine_page

import datastore.userDrivenFlow
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.km.core.function.dress_up_mall.StoreAnalytics
import com.km.core.function.item_package.BackpackAnalytics
import com.km.core.function.map.makefriend.MapTracker
import com.km.core.model.GamesItem
import com.km.solrivo.R
import com.quavovo.solrivo.function.room.games.RoomGamesDialogFragment
import app.config.GlobalConfig
import app.exitdialog.FamilyTracker
import app.exitdialog.FamilyPanel.FamilyTagUiState
import app.report.SensorsTracker
import app.setup.ActivityUtil
import app.places.LocationHelper
import app.mine.MinePageGameState
import mine.MinePageViewModel
import app.navigation.navTo
import app.navigation.openDressUpMallWithDefaults
import app.navigation.openItemPackageWithDefaults
import app.navigation.openUserPageDefaults
import app.navigation.openWebPageWithDefaults
import app.navigation.toastRes
import app.media.ui.setDisposeOnDetach

/**
 * 个人主页Fragment
 */
class MinePageFragment : Fragment() {

    /**
     * Scoped to this fragment, so the composable and onClickGame read the same uiState instance.
     */
    private val viewModel by viewModels<MinePageViewModel>()

    /**
     * Registered in the constructor so the observer is in place before the first lifecycle event,
     * which makes refresh run on the first resume as well as on every return from a screen opened
     * here.
     */
    init {
        // 页面恢复时刷新数据
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Fires on each resume, so refresh can run many times during the fragment's life.
            override fun onResume(owner: LifecycleOwner) {
                viewModel.refresh()
            }
        })
    }

    /**
     * The composable gets the shared uiState and the navigation callbacks object, so all user
     * actions come back through this fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(inflater.context).apply {
            setDisposeOnDetach()
            setContent {
                MinePageContent.MinePageContent(state = viewModel.uiState, callbacks = navigation)
            }
        }
    }

    /**
     * Created during construction, before onCreateView reads it. Callbacks that call
     * requireContext or requireActivity throw if the fragment is not attached when they run.
     */
    private val navigation = object : MinePageContent.Callbacks {
        override fun onClickOpenVip() {
            navTo("/vip/center") { }
        }

        override fun onClickRecharge() {
            val context = requireContext()
            ActivityUtil.openWalletOrRecharge(context, 0, false, 0)
        }

        override fun onClickMall() {
            val context = requireContext()
            openDressUpMallWithDefaults(context)
            StoreAnalytics.trackEnterStore(StoreAnalytics.EntrySource.MINE_PAGE)
        }

        // A null badge means the user has no family tag, so the join page opens. Otherwise the
        // tag's fid is passed to the family home page and also used for tracking.
        override fun onClickBadge(badge: FamilyTagUiState?) {
            val tag = badge
            if (tag == null) {
                FamilyTracker.trackEnterMenu(FamilyTracker.MenuSource.USER_PAGE)
                navTo("/family/join_page")
            } else {
                FamilyTracker.trackEnterHome(tag.fid, FamilyTracker.EnterHomeSource.USER_PAGE)
                navTo("/family/home_page") { withString("fid_key", tag.fid) }
            }
        }

        // The id is copied as plain text under the label "uid", for example 12345 becomes "12345",
        // and then a success toast is shown.
        override fun onClickCopyId(id: Int) {
            val context = requireContext()
            val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText("uid", id.toString()))
            toastRes(R.string.copy_success)
        }

        override fun onClickEdit() {
            // The edit tap does nothing until userDrivenFlow holds a user.
            if (userDrivenFlow.value != null) {
                navTo("setting_data")
            }
        }

        override fun onClickLiveSetting() {
            val context = requireContext()
            kotlin.run {
                openWebPageWithDefaults(context, GlobalConfig.liveServiceUrl)
            }
        }

        // Fans and follows open the same relation route: fans pass relation_type_key 2, follows
        // (onClickFollow) pass 1.
        override fun onClickFans() {
            val context = requireContext()
            kotlin.run {
                navTo(context, "/relation/relation") {
                    withInt("relation_type_key", 2)
                }
            }
        }

        override fun onClickHomePage() {
            // Returns without opening anything when no current user is loaded.
            val cur = userDrivenFlow.value ?: return
            openUserPageDefaults(requireContext(), cur)
        }

        override fun onClickGame(game: MinePageGameState) {
            val list = viewModel.uiState.games
            // The lookup uses equality, so a game missing from the current list gives -1 and the
            // method returns before any dialog or event.
            val idx = list.indexOf(game)
            if (idx == -1) return

            // 转换为 RoomGamesDialogFragment 所需的 GamesItem 列表
            val gamesForDialog = viewModel.uiState.games.map {
                // Mapping keeps the list order, so idx points to the same game in gamesForDialog.
                // For example, with games [A, B, C], tapping B gives idx 1, the dialog starts at
                // B, and the event reports B's id.
                GamesItem(it.id, it.name, it.url)
            }

            // showNow commits the dialog at once rather than queuing the transaction.
            RoomGamesDialogFragment.newInstance(gamesForDialog, idx)
                .showNow(childFragmentManager, "RoomGamesDialogFragment")
            // 上报：游戏页面曝光
            viewModel.uiState.games.takeIf { it.size > 0 }?.let {
                // Reports the game page exposure with gamePageSource 1 for this entry point.
                SensorsTracker.trackEventPairs(
                    "show_game_page",
                    "gameId" to it[idx].id,
                    "gamePageSource" to 1
                )
            }
        }

        override fun onClickSignIn() {
            val context = requireContext()
            kotlin.run {
                openWebPageWithDefaults(context, GlobalConfig.checkInUrl)
            }
        }

        override fun onClickFollow() {
            val context = requireContext()
            kotlin.run {
                navTo(context, "/relation/relation") {
                    withInt("relation_type_key", 1)
                }
            }
        }

        override fun onClickPackage() {
            val context = requireContext()
            openItemPackageWithDefaults(context)
            BackpackAnalytics.reportEnterBackpack(BackpackAnalytics.BackpackEntrySource.MY_PAGE)
        }

        override fun onClickLocationService() {
            val activity = requireActivity()
            // The make-friends map opens only from the permission callback.
            LocationHelper.requestPermission(activity) {
                openMakeFriends()
            }
        }

        override fun onClickWink() {
            val context = requireContext()
            kotlin.run {
                navTo(context, "/relation/wine_me")
            }
        }

        override fun onClickMore() {
            val context = requireContext()
            kotlin.run {
                navTo(context, "/setting/home")
            }
        }

        // Navigation to the map comes first, then the entry is logged with the mine-page source.
        private fun openMakeFriends() {
            navTo("/map/make_friends")
            MapTracker.logEnterMap(MapTracker.EnterSource.MINE_PAGE)
        }
    }
}
