package com.quavovo.solrivo.function.make_friends

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.km.core.function.banner.BannerService
import com.km.core.function.live.model.LiveItem
import entity.FriendEntry
import navigation.openPageWithDefaults
import app.deeplink.UriDispatcher
import tracking.BannerType
import tracking.EventTracker
import viewmodels.FriendItem

class MakeFriendsContent(
    private val model: MakeFriendViewModel,
    private val modifier: Modifier,
    private val onPrivacy: () -> Unit,
    private val onSearch: () -> Unit,
    private val onSelectTab: () -> Unit,
    private val context: Context,
    private val onClickLayout: (FriendEntry) -> Unit,
    private val onBanner: (FriendItem, Boolean) -> Unit,
    private val onBannerSize: (FriendItem, Int, Boolean) -> Unit,
    private val onSelectSize: (Int) -> Unit,
    private val onRefresh: () -> Unit,
    private val onTextChange: (String) -> Unit,
    private val onResults: (List<LiveItem>) -> Unit,
    private val onLoadMore: () -> Unit,
    private val onTip: () -> Unit,
    private val onTipsDismiss: () -> Unit
) {
    @Composable
    fun renderContent() {
        val state = model.state
        val onTryShowFilter = model::onTryShowFilterPanel
        val onChangeArrangement = model::onChangeArrangementType
        val onSaveFilter = model::onSaveFilter
        val onClickMarch = model::onClickMarch

        MakeFriendsScreen.pageContent(
            modifier = modifier,
            uiState = state,
            onPrivacy = onPrivacy,
            onSearch = onSearch,
            onSelectTab = onSelectTab,
            onChangeArrangement = onChangeArrangement,
            onPrivacySetting = { openPrivacySetting(context) },
            onTryShowFilter = onTryShowFilter,
            onSaveFilter = onSaveFilter,
            onClickLayout = onClickLayout,
            onBanner = onBanner,
            onBannerSize = onBannerSize,
            onSelectSize = onSelectSize,
            onRefresh = onRefresh,
            onTextChange = onTextChange,
            onBannerClicked = { bean -> onBannerClicked(bean) },
            onClickMarch = onClickMarch,
            onResults = onResults,
            onLoadMore = onLoadMore,
            onTip = onTip,
            onTipsDismiss = onTipsDismiss
        )
    }

    private fun openPrivacySetting(context: Context) {
        openPageWithDefaults(context, "/setting/privacy")
    }

    private fun onBannerClicked(bean: BannerService.BannerBean) {
        UriDispatcher.route(bean.url)
        EventTracker.trackEventPairs(
            "click_banner",
            "bannerType" to BannerType.MAKE_FRIENDS_TOP.value,
            "bannerId" to bean.id
        )
    }
}
