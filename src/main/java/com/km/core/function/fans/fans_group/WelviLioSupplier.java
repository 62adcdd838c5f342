package com.km.core.function.fans.fans_group;

import a2.p1_2;
import a2.s1_2;

import cw.l0_2;

import kotlin.jvm.functions.Function0;

import l1.c0_2;

/**
 * Captures five values and forwards them to WelviLioTask.TabRowContent.invokeTabClick on each
 * invoke.
 */
public final class WelviLioSupplier implements Function0 {
    public final /* synthetic */ int page;
    public final /* synthetic */ l0_2 scopeOwner;
    public final /* synthetic */ c0_2 savedStateHolder;
    public final /* synthetic */ p1_2 state;
    public final /* synthetic */ s1_2 pageIndex;

    public /* synthetic */ WelviLioSupplier(int page, 
                                              l0_2 scopeOwner,
                                              p1_2 state,
                                              s1_2 pageIndex,
                                              c0_2 savedStateHolder) {
        this.page = page;
        this.scopeOwner = scopeOwner;
        this.state = state;
        this.pageIndex = pageIndex;
        this.savedStateHolder = savedStateHolder;
    }

    /**
     * Every call reuses the same captured values; nothing is recomputed between invocations.
     */
    @Override
    public final Object invoke() {
        // 参数转发给 WelviLioTask.TabRowContent
        return WelviLioTask.TabRowContent.invokeTabClick(
            this.page,
            this.scopeOwner,
            this.state,
            this.pageIndex,
            this.savedStateHolder
        );
    }
}
