/*
 * Zero-argument callback whose result is whatever invokeTabClick returns for the captured page. It
 * holds references to the MutableIntState, MutableState and PagerState rather than copies of their
 * values. Each invoke therefore hands over the same live objects, and any changes made to them
 * since construction are visible to the callee.
 */
package com.km.core.function.fans.fans_group;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function0;

import androidx.compose.foundation.pager.PagerState;

/**
 * Captures five values and forwards them to WelviLioTask.TabRowContent.invokeTabClick on each
 * invoke.
 */
public final class WelviLioSupplier implements Function0 {
    public final /* synthetic */ int page;
    public final /* synthetic */ CoroutineScope scopeOwner;
    public final /* synthetic */ PagerState savedStateHolder;
    public final /* synthetic */ MutableIntState state;
    public final /* synthetic */ MutableState pageIndex;

    /**
     * The parameter order equals the argument order used in invoke; the field declaration order
     * differs and has no effect.
     */
    public /* synthetic */ WelviLioSupplier(int page, 
                                              CoroutineScope scopeOwner,
                                              MutableIntState state,
                                              MutableState pageIndex,
                                              PagerState savedStateHolder) {
        this.page = page;
        this.scopeOwner = scopeOwner;
        this.state = state;
        this.pageIndex = pageIndex;
        this.savedStateHolder = savedStateHolder;
    }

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
