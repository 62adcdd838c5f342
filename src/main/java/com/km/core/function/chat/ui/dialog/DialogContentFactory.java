/*
 * Binds a tab index to a coroutine scope, a dialog-index state, a visibility state and a pager
 * state as a no-argument function. invoke forwards all five to
 * ChatRoomDialogHandler.onTabClick$lambda$4$lambda$3 and returns its result. The index is fixed
 * for each instance, but the state holders are shared objects, so every call sees their current
 * values.
 */
package com.km.core.function.chat.ui.dialog;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function0;

import androidx.compose.foundation.pager.PagerState;

public final class DialogContentFactory implements Function0 {
    public final CoroutineScope $coroutineScope;
    public final MutableIntState $dialogIndex$delegate;
    public final int $index;
    public final MutableState $isVisible$delegate;
    public final PagerState $pagerState;

    public DialogContentFactory(int index, CoroutineScope coroutineScope, MutableIntState dialogIndexState, MutableState visibleState, PagerState pagerState) {
        this.$index = index;
        this.$coroutineScope = coroutineScope;
        this.$dialogIndex$delegate = dialogIndexState;
        this.$isVisible$delegate = visibleState;
        this.$pagerState = pagerState;
    }

    @Override
    public final Object invoke() {
        return ChatRoomDialogHandler.onTabClick$lambda$4$lambda$3(this.$index, this.$coroutineScope, this.$dialogIndex$delegate, this.$isVisible$delegate, this.$pagerState);
    }
}
