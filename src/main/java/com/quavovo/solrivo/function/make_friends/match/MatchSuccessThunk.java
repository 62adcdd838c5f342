package com.quavovo.solrivo.function.make_friends.match;

import a2.s1_2;

import cw.l0_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Deferred call to {@link MatchScreenKt#resetSwipeOffsetPublic}. */
public final class MatchSuccessThunk implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return MatchScreenKt.resetSwipeOffsetPublic(this.owner, this.modifier, this.width, this.onValueChange, this.shape);
    }

    /**
     * Nothing runs on construction. The reset happens only when invoke is called.
     */
    public MatchSuccessThunk(l0_2 owner, b1.a_2 modifier, float width, Function1 onValueChange,
                      s1_2 shape) {
        this.owner = owner;
        this.modifier = modifier;
        this.width = width;
        this.onValueChange = onValueChange;
        this.shape = shape;
    }

    public final l0_2 owner;
    public final b1.a_2 modifier;
    public final float width;
    public final Function1 onValueChange;
    public final s1_2 shape;
}
