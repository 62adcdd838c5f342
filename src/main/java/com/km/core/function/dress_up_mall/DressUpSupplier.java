package com.km.core.function.dress_up_mall;

import cw.l0_2;

import app.lorsatra.i_2;
import app.lorsatra.m_2;

import kotlin.jvm.functions.Function0;

import l1.c0_2;

/**
 * Captures the five values a tab callback needs. Every invoke passes the same values to
 * FriendGiftScreen.TabRowContent.restartTabs.
 */
public final /* synthetic */ class DressUpSupplier implements Function0 {
    public final /* synthetic */ int pageIndex;
    public final /* synthetic */ l0_2 scopeOwner;
    public final /* synthetic */ c0_2 savedStateHolder;
    public final /* synthetic */ i_2 state;
    public final /* synthetic */ m_2 navigator;

    /**
     * Constructor order differs from field order and from the forwarding order in invoke. Match
     * arguments by name, not position.
     */
    public /* synthetic */ DressUpSupplier(m_2 tabNavigator, 
                                           l0_2 coroutineScope,
                                           i_2 scrollableTabState,
                                           int n,
                                           c0_2 pagerState) {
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
