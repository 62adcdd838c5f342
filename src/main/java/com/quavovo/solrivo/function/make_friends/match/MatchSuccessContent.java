/*
 * Keeps every argument of one MatchScreenKt.__renderCardStack call, so the call can be made again
 * with a fresh composer and changed value. invoke passes the stored values back in constructor
 * order, then the two invoke arguments cast to Composer and Integer.
 */
package com.quavovo.solrivo.function.make_friends.match;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import app.around.MatchViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Restart callback that re-invokes {@link MatchScreenKt#__renderCardStack}. */
public final class MatchSuccessContent implements Function2 {

    /**
     * The match state and all callbacks are stored by reference. A rerun therefore sees any change
     * made to them since construction.
     */
    public MatchSuccessContent(MatchScreenKt owner, Modifier scope, MatchViewModel.MatchState config, Function1 onConfirm,
                        Function1 onCancel,
                        Function2 content,
                        Function1 onDismiss, Function0 onSelect, Function0 onShow, int flagOne, int flagTwo) {
        this.owner = owner;
        this.scope = scope;
        this.config = config;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.content = content;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.onShow = onShow;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // Returns whatever __renderCardStack returns. The two ints are passed on unchanged and are
        // not read here.
        return MatchScreenKt.__renderCardStack(owner, scope, config, onConfirm, onCancel, content, onDismiss, onSelect, onShow, flagOne, flagTwo, (Composer) composer, (Integer) changed);
    }

    public final MatchScreenKt owner;
    public final Modifier scope;
    public final MatchViewModel.MatchState config;
    public final Function1 onConfirm;
    public final Function1 onCancel;
    public final Function2 content;
    public final Function1 onDismiss;
    public final Function0 onSelect;
    public final Function0 onShow;
    public final int flagOne;
    public final int flagTwo;
}
