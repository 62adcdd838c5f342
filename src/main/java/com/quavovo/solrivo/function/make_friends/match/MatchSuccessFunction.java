/*
 * Keeps the arguments of one MatchScreenKt.renderCardLayerPublic call, so it can be repeated with
 * a new composer and changed value. The three booleans and three ints are copied at construction.
 * The callbacks and the modifier are shared references. invoke sends them all back in constructor
 * order, followed by the two invoke arguments.
 */
package com.quavovo.solrivo.function.make_friends.match;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Restart callback that re-invokes {@link MatchScreenKt#renderCardLayerPublic}. */
public final class MatchSuccessFunction  implements Function2 {

    /**
     * The boolean and function parameters are interleaved. Their order must match
     * renderCardLayerPublic, since same-typed values can be swapped without a compile error.
     */
    public MatchSuccessFunction(MatchScreenKt owner, Modifier scope, boolean flagOne, boolean flagTwo, Function0 onOne, Function0 onTwo,
                         boolean flagThree, Function0 onThree, Function0 onFour, Function1 onFive, Function0 onSix, int indexOne, int indexTwo, int indexThree) {
        this.owner = owner;
        this.scope = scope;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.onOne = onOne;
        this.onTwo = onTwo;
        this.flagThree = flagThree;
        this.onThree = onThree;
        this.onFour = onFour;
        this.onFive = onFive;
        this.onSix = onSix;
        this.indexOne = indexOne;
        this.indexTwo = indexTwo;
        this.indexThree = indexThree;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The result is passed straight back from renderCardLayerPublic. The three ints travel
        // unchanged.
        return MatchScreenKt.renderCardLayerPublic(this.owner, this.scope, flagOne,
                flagTwo,
                onOne,
                onTwo,
                flagThree,
                onThree,
                onFour,
                onFive,
                onSix,

                indexOne, indexTwo, indexThree, ((Composer) composer), ((Integer) changed));
    }

    public final MatchScreenKt owner;
    public final Modifier scope;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final Function0 onOne;

    public final Function0 onTwo;
    public final boolean flagThree;
    public final Function0 onThree;

    public final Function0 onFour;
    public final Function1 onFive;
    public final Function0 onSix;
    public final int indexOne;
    public final int indexTwo;
    public final int indexThree;
}
