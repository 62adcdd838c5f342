/*
 * Packs fifteen argument values into one object that can be called later as a two-argument
 * function. When invoked with a composer and an integer, it casts them to Composer and Integer and
 * passes them, after the captured values and in the same order, to the score dialog function that
 * takes a modifier. It returns that function's result. Nothing changes after construction, so
 * every invocation repeats the same call.
 */
package app.comment.ui2;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Calls {@link ScoreDialogKt#showScoreDialogWithModifier} with the captured arguments.
 */
public final class BodyLambda implements Function2 {
    public final Modifier modifier;
    public final String text;
    public final String contentDescription;
    public final String tag;
    public final int flags;
    public final boolean enabled;
    public final Function2 content;
    public final Function1 onChange;
    public final Function1 onClick;
    public final Function1 onLongClick;
    public final Function0 onFocus;
    public final Function0 onBlur;
    public final int changedFlags;
    public final int changedFlags1;
    public final int defaultFlags;

    /**
     * Arguments are positional, and several share a type: three Strings, three Function1 callbacks
     * and three trailing ints. Swapping two of the same type still compiles but passes the wrong
     * value through to the dialog.
     */
    public BodyLambda(Modifier modifier, String text, String contentDescription, String tag, int flags, boolean enabled, Function2 content, Function1 onChange, Function1 onClick, Function1 onLongClick, Function0 onFocus, Function0 onBlur, int changedFlags, int changedFlags1, int defaultFlags) {
        this.modifier = modifier;
        this.text = text;
        this.contentDescription = contentDescription;
        this.tag = tag;
        this.flags = flags;
        this.enabled = enabled;
        this.content = content;
        this.onChange = onChange;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onFocus = onFocus;
        this.onBlur = onBlur;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The casts throw ClassCastException unless the caller passes a Composer and an Integer;
        // Function2 is used raw here, so the compiler does not check these types.
        return ScoreDialogKt.showScoreDialogWithModifier(this.modifier, this.text, this.contentDescription, this.tag, this.flags, this.enabled, this.content, this.onChange, this.onClick, this.onLongClick, this.onFocus, this.onBlur, this.changedFlags, this.changedFlags1, this.defaultFlags, (Composer) composer, (Integer) changed);
    }
}
