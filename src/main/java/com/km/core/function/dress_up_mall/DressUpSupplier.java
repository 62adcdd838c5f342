package com.km.core.function.dress_up_mall;

import kotlinx.coroutines.CoroutineScope;

import app.lorsatra.i_2;
import app.lorsatra.m_2;

import kotlin.jvm.functions.Function0;

import androidx.compose.foundation.pager.PagerState;

/**
 * Captures the five values a tab callback needs. Every invoke passes the same values to
 * FriendGiftScreen.TabRowContent.restartTabs.
 */
public final /* synthetic */ class DressUpSupplier implements Function0 {
    public final /* synthetic */ int pageIndex;
    public final /* synthetic */ CoroutineScope scopeOwner;
    public final /* synthetic */ PagerState savedStateHolder;
    public final /* synthetic */ i_2 state;
    public final /* synthetic */ m_2 navigator;

    /**
     * Constructor order differs from field order and from the forwarding order in invoke. Match
     * arguments by name, not position.
     */
    public /* synthetic */ DressUpSupplier(m_2 tabNavigator, 
                                           CoroutineScope coroutineScope,
                                           i_2 scrollableTabState,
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
