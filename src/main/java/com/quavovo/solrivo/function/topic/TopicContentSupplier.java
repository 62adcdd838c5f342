/*
 * Zero-argument function that captures a content block, a MyLastScoreState and three Compose state
 * holders. invoke() passes them, in constructor order, to TopicPage.scoreMomentCallback and
 * returns its result unchanged. All fields are final and are set only in the constructor, so every
 * call reuses the same holder objects.
 */
package com.quavovo.solrivo.function.topic;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import unnamed.MyLastScoreState;

public final class TopicContentSupplier implements Function0 {
    public final Function5 composeBlock;
    public final MyLastScoreState composeState;
    public final MutableIntState composeModifier;
    public final MutableState composeLeadingArg;
    public final MutableState composeTrailingArg;

    public TopicContentSupplier(Function5 composeBlock, MyLastScoreState composeState, MutableIntState composeModifier, MutableState composeLeadingArg, MutableState composeTrailingArg) {
        this.composeBlock = composeBlock;
        this.composeState = composeState;
        this.composeModifier = composeModifier;
        this.composeLeadingArg = composeLeadingArg;
        this.composeTrailingArg = composeTrailingArg;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached here, so each invocation reruns the callback against whatever the
        // holders contain at that moment.
        return TopicPage.scoreMomentCallback(this.composeBlock, this.composeState, this.composeModifier, this.composeLeadingArg, this.composeTrailingArg);
    }
}
