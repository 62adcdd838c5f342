/*
 * Captures fifteen values in a two-argument function object: a LiveViewModel.LiveTab, a Modifier,
 * a LiveViewModel.ChannelState, several handlers and three ints. Invoking it with a Composer and
 * an Integer passes every capture, in declaration order, followed by those two, to
 * LiveHomeComposables.renderLiveListEntry, and returns that call's result. Nothing is computed
 * here, and the fields are final, so each instance replays the same arguments on every invocation.
 */
package app.liveroom3;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import recommend.LiveViewModel;

public final class ComposeLambdaMixed implements Function2 {

    public final LiveHomeComposables owner;
    public final LiveViewModel.LiveTab stateHolder;
    public final Modifier modifier;
    public final LiveViewModel.ChannelState colors;
    public final Function0 onOpen;
    public final Function0 onClose;
    public final Function0 onToggle;
    public final Function1 onChangeA;
    public final Function1 onChangeB;
    public final Function2 onSubmit;
    public final Function1 onCancel;
    public final Function2 content;
    public final int countA;
    public final int countB;
    public final int countC;

    /**
     * Order matters because invoke forwards fields by position. Same-typed neighbours, such as
     * onOpen, onClose and onToggle or the three count ints, would be silently swapped if reordered
     * here.
     */
    public ComposeLambdaMixed(LiveHomeComposables owner, LiveViewModel.LiveTab stateHolder, Modifier modifier, LiveViewModel.ChannelState colors, Function0 onOpen, Function0 onClose, Function0 onToggle, Function1 onChangeA, Function1 onChangeB, Function2 onSubmit, Function1 onCancel, Function2 content, int countA, int countB, int countC) {
        this.owner = owner;
        this.stateHolder = stateHolder;
        this.modifier = modifier;
        this.colors = colors;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onToggle = onToggle;
        this.onChangeA = onChangeA;
        this.onChangeB = onChangeB;
        this.onSubmit = onSubmit;
        this.onCancel = onCancel;
        this.content = content;
        this.countA = countA;
        this.countB = countB;
        this.countC = countC;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be an Composer and p2 an Integer, otherwise the casts throw; both follow the captured
        // values.
        return (LiveHomeComposables.renderLiveListEntry(this.owner, this.stateHolder, this.modifier, this.colors, this.onOpen, this.onClose, this.onToggle, this.onChangeA, this.onChangeB, this.onSubmit, this.onCancel, this.content, this.countA, this.countB, this.countC, (Composer)p1, (Integer)p2));
    }
}
