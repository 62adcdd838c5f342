/*
 * Runs the family menu screen. When the lifecycle reaches create, it sets the Compose content and
 * wires each callback of FamilyMenuContent.showMenu to a private handler here. On every resume it
 * asks the view model to set up the menu again. Handlers either navigate by route path, open a web
 * page, send tracking events, or pass the work to FamilyMenuViewModel. The view model's state is
 * read inside the composition, so the UI is drawn from it.
 */
package com.km.core.function.family.menu

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.buildBannerUrl
import app.search.SearchApi.BannerBean
import com.km.core.R
import com.km.core.base.BasicActivity
import com.km.core.function.family.home.FamilyService
import com.km.core.model.isApplyingFamily
import app.config.GlobalConfig
import app.media.ui.ProvideFixedDensity
import app.navigation.navTo
import app.navigation.openWebPageWithDefaults
import app.navigation.showToastRes
import app.exitdialog.FamilyPanel.RankingState
import app.exitdialog.FamilyTracker
import app.report.PositionType
import app.report.trackEvent
import app.deeplink.UriDispatcher
import app.design.ThemedContent
import app.util.UserManager

class FamilyMenuActivity : BasicActivity() {

    private val viewModel: FamilyMenuViewModel by viewModels()

    init {
        // The observer is added in init, before creation, so the content is set from the
        // lifecycle's create callback instead of from an overridden onCreate.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                setContent {
                    ProvideFixedDensity {
                        ThemedContent {
                            val state = viewModel.state
                            FamilyMenuContent.showMenu(
                                state = state,
                                onBack = { finishActivity() },
                                onCreateFamilyClick = { onCreateFamilyClick() },
                                onSearchFamilyClick = { navigateToSearchFamily() },
                                onFamilyDescriptionClick = { openFamilyDescription() },
                                onTabSelected = { selectMenuPage(it) },
                                onSubTabSelected = { onMenuItemClick(it) },
                                onSubTabReselected = { onMenuItemAction(it) },
                                onSubSclick = { navigateToHomePage(it) },
                                onBannerClick = { trackBannerClick(it) },
                            )
                        }
                    }
                }
            }

            override fun onResume(owner: LifecycleOwner) {
                // This runs on every resume, including when the user comes back from the create or
                // search screens, so the menu is set up again each time the screen returns to the
                // foreground.
                viewModel.initMenu()
            }
        })
    }

    private fun onCreateFamilyClick() {
        // If the current user has a family application in progress, creating a family is blocked:
        // only a toast is shown and loadMenu is never called.
        if (UserManager.getInstance().currentUser!!.isApplyingFamily()) {
            showToastRes(R.string.you_are_applying_family_can_not_do_this)
        } else {
            // Navigation happens only when loadMenu calls back with a GetCheckApplyFamilyResult.
            // That result is then passed on to the create screen.
            viewModel.loadMenu { navigateToCreateFamily(it) }
        }
    }

    private fun navigateToCreateFamily(result: FamilyService.GetCheckApplyFamilyResult) {
        navTo("/family/create") {
            withSerializable("CHECK_FAMILY_CREATE_RESULT_KEY", result)
        }
    }

    private fun navigateToSearchFamily() {
        navTo("/family/search")
    }

    private fun navigateToHomePage(fid: String) {
        navTo("/family/home_page") {
            withString("fid_key", fid)
        }
    }

    private fun openFamilyDescription() {
        openWebPageWithDefaults(GlobalConfig.familyDescUrl)
    }

    private fun finishActivity() {
        finish()
    }

    /**
     * Records a join application with MENU_PAGE as its source, then asks the view model to join
     * the family with this fid.
     */
    private fun selectMenuPage(fid: String) {
        FamilyTracker.trackApplyJoin(
            fid,
            FamilyTracker.ApplySource.MENU_PAGE
        )
        viewModel.joinFamily(fid)
    }

    private fun onMenuItemClick(state: RankingState) {
        // loadData and refreshData are resolved in the view model's scope, which is why the calls
        // are made inside with(viewModel).
        with(viewModel) { state.loadData() }
    }

    private fun onMenuItemAction(state: RankingState) {
        // A reselected sub tab refreshes its ranking data instead of loading it.
        with(viewModel) { state.refreshData() }
    }

    private fun trackBannerClick(bannerBean: BannerBean) {
        // The same FAMILY position type builds the routed URL and fills the bannerType field, so
        // the routing and the click event report the same placement.
        val positionType = PositionType.FAMILY
        UriDispatcher.route(bannerBean.buildBannerUrl(positionType))
        trackEvent(
            "click_banner",
            "bannerType" to positionType.value,
            "bannerId" to bannerBean.id,
        )
    }
}
