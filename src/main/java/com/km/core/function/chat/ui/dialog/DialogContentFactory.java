package com.km.core.function.chat.ui.dialog;

import a2.p1_2;
import a2.s1_2;

import cw.l0_2;

import kotlin.jvm.functions.Function0;

import l1.c0_2;

/**
 * Tab click callback. It fixes one tab index and shares the dialog, visibility and pager state
 * with ChatRoomDialogHandler.
 */
public final class DialogContentFactory implements Function0 {
    public final l0_2 $coroutineScope;
    public final p1_2 $dialogIndex$delegate;
    public final int $index;
    public final s1_2 $isVisible$delegate;
    public final c0_2 $pagerState;

    public DialogContentFactory(int index, l0_2 coroutineScope, p1_2 dialogIndexState, s1_2 visibleState, c0_2 pagerState) {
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
