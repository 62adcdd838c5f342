/*
 * Holds twenty-nine captured values and exposes them as one two-argument function: a Modifier, a
 * LiveViewModel.LiveState, thirteen Function0 handlers, seven Function1 and two Function2
 * callbacks, and four ints. Its invoke method is the only behaviour. It passes every capture in
 * field order, then the Composer and Integer it receives, to
 * LiveHomeComposables.renderLiveHomeEntry, 31 arguments in all. Every field is final and set once
 * in the constructor, so repeated invocations use identical captures and only the two call
 * arguments vary between calls.
 */
package app.liveroom3;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import recommend.LiveViewModel;

public final class ComposeLambdaTwoArgs implements Function2 {

    public final LiveHomeComposables owner;
    public final Modifier modifier;
    public final LiveViewModel.LiveState contentPadding;
    public final Function1 onValueChange;
    public final Function1 onFocus;
    public final Function1 onAction;
    public final Function0 onPrimary;
    public final Function0 onSecondary;
    public final Function0 onTertiary;
    public final Function0 onQuaternary;
    public final Function0 onQuinary;
    public final Function0 onSenary;
    public final Function0 onSeptenary;
    public final Function0 onOctonary;
    public final Function0 onNonary;
    public final Function0 onDenary;
    public final Function1 onLeading;
    public final Function1 onTrailing;
    public final Function2 nestedContent;
    public final Function1 onSlot;
    public final Function2 overlayContent;
    public final Function0 onStart;
    public final Function0 onStop;
    public final Function0 onResume;
    public final Function1 onPause;
    /**
     * flagA to flagD are passed as plain ints after the callbacks and before the Composer; this
     * class never reads or checks their values.
     */
    public final int flagA;
    public final int flagB;
    public final int flagC;
    public final int flagD;

    /**
     * Constructor parameters map one to one onto fields, and then onto callee arguments, by
     * position. With thirteen Function0 and seven Function1 parameters, a misplaced argument of
     * the same type compiles without error. Any change to this list must therefore be mirrored in
     * the field declarations, the invoke call and renderLiveHomeEntry's parameter order together.
     */
    public ComposeLambdaTwoArgs(LiveHomeComposables owner, Modifier modifier, LiveViewModel.LiveState contentPadding, Function1 onValueChange, Function1 onFocus, Function1 onAction, Function0 onPrimary, Function0 onSecondary, Function0 onTertiary, Function0 onQuaternary, Function0 onQuinary, Function0 onSenary, Function0 onSeptenary, Function0 onOctonary, Function0 onNonary, Function0 onDenary, Function1 onLeading, Function1 onTrailing, Function2 nestedContent, Function1 onSlot, Function2 overlayContent, Function0 onStart, Function0 onStop, Function0 onResume, Function1 onPause, int flagA, int flagB, int flagC, int flagD) {
        this.owner = owner;
        this.modifier = modifier;
        this.contentPadding = contentPadding;
        this.onValueChange = onValueChange;
        this.onFocus = onFocus;
        this.onAction = onAction;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.onTertiary = onTertiary;
        this.onQuaternary = onQuaternary;
        this.onQuinary = onQuinary;
        this.onSenary = onSenary;
        this.onSeptenary = onSeptenary;
        this.onOctonary = onOctonary;
        this.onNonary = onNonary;
        this.onDenary = onDenary;
        this.onLeading = onLeading;
        this.onTrailing = onTrailing;
        this.nestedContent = nestedContent;
        this.onSlot = onSlot;
        this.overlayContent = overlayContent;
        this.onStart = onStart;
        this.onStop = onStop;
        this.onResume = onResume;
        this.onPause = onPause;
        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
        this.flagD = flagD;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be an Composer and p2 an Integer, otherwise the casts throw ClassCastException; a
        // null p2 fails only if the callee unboxes it. Both are appended after the captured
        // values, and the callee's result is returned as is.
        return (LiveHomeComposables.renderLiveHomeEntry(this.owner, this.modifier, this.contentPadding, this.onValueChange, this.onFocus, this.onAction, this.onPrimary, this.onSecondary, this.onTertiary, this.onQuaternary, this.onQuinary, this.onSenary, this.onSeptenary, this.onOctonary, this.onNonary, this.onDenary, this.onLeading, this.onTrailing, this.nestedContent, this.onSlot, this.overlayContent, this.onStart, this.onStop, this.onResume, this.onPause, this.flagA, this.flagB, this.flagC, this.flagD, (Composer)p1, (Integer)p2));
    }
}
