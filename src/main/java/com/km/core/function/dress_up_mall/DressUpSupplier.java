/*
 * Wraps five captured values in a no-argument function whose every invoke calls
 * FriendGiftScreen.TabRowContent.restartTabs with them and returns its result. Nothing is computed
 * here, and the fields are final, so each call passes the same navigator, scope, tab state, page
 * index and PagerState.
 */
package com.km.core.function.dress_up_mall;

import kotlinx.coroutines.CoroutineScope;

import app.lorsatra.PagerTabSource;
import app.lorsatra.ScrollableTabState;

import kotlin.jvm.functions.Function0;

import androidx.compose.foundation.pager.PagerState;

public final /* synthetic */ class DressUpSupplier implements Function0 {
    public final /* synthetic */ int pageIndex;
    public final /* synthetic */ CoroutineScope scopeOwner;
    public final /* synthetic */ PagerState savedStateHolder;
    public final /* synthetic */ ScrollableTabState state;
    public final /* synthetic */ PagerTabSource navigator;

    /**
     * The parameter order here, not the field declaration order, matches the order forwarded to
     * restartTabs.
     */
    public /* synthetic */ DressUpSupplier(PagerTabSource tabNavigator, 
                                           CoroutineScope coroutineScope,
                                           ScrollableTabState scrollableTabState,
                                           int n,
                                           PagerState pagerState) {
        this.navigator = tabNavigator;
        this.scopeOwner = coroutineScope;
        this.state = scrollableTabState;
        this.pageIndex = n;
        this.savedStateHolder = pagerState;
    }

    @Override
    public final Object invoke() {
        // 参数转发给 FriendGiftScreen.TabRowContent
        return FriendGiftScreen.TabRowContent.restartTabs(
            this.navigator, 
            this.scopeOwner, 
            this.state, 
            this.pageIndex, 
            this.savedStateHolder
        );
    }
}
