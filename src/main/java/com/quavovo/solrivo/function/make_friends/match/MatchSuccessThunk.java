/*
 * Bundles a coroutine scope, an Animatable, a float, a one-argument callback and a MutableState. A
 * later no-argument call can then pass them all to MatchScreenKt.resetSwipeOffsetPublic.
 */
package com.quavovo.solrivo.function.make_friends.match;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Deferred call to {@link MatchScreenKt#resetSwipeOffsetPublic}. */
public final class MatchSuccessThunk implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Returns whatever resetSwipeOffsetPublic returns. The float is fixed at construction, but
        // the scope, Animatable, callback and state are shared and may have changed by the time
        // this runs.
        return MatchScreenKt.resetSwipeOffsetPublic(this.owner, this.modifier, this.width, this.onValueChange, this.shape);
    }

    /**
     * No argument is checked here, so a null reaches resetSwipeOffsetPublic only when invoke runs.
     */
    public MatchSuccessThunk(CoroutineScope owner, androidx.compose.animation.core.Animatable modifier, float width, Function1 onValueChange,
                      MutableState shape) {
        this.owner = owner;
        this.modifier = modifier;
        this.width = width;
        this.onValueChange = onValueChange;
        this.shape = shape;
    }

    public final CoroutineScope owner;
    public final androidx.compose.animation.core.Animatable modifier;
    public final float width;
    public final Function1 onValueChange;
    public final MutableState shape;
}
