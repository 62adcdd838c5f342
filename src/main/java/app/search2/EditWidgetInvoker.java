/*
 * Packages the arguments of a selection-dialog call into a two-argument function, so it can be
 * called later with a Composer and an int. invoke casts those two, appends them to the nine stored
 * values and returns the result of SelectionDialogs.showSelectionDialogBridge.
 */
package app.search2;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import com.km.core.composewidget.edit.SelectionDialogs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EditWidgetInvoker implements Function2 {
    public final SelectionDialogs editor;
    public final Modifier modifier;
    public final Function2 content;
    public final SelectionDialogs.SelectionState style;
    public final Function0 onClick;
    /**
     * onValueChange and onImeAction are both Function1, so only their position in the forwarding
     * call keeps them apart.
     */
    public final Function1 onValueChange;
    public final Function1 onImeAction;
    /**
     * minLines and maxLines are passed through exactly as captured, with no check here on how they
     * relate.
     */
    public final int minLines;
    public final int maxLines;

    public EditWidgetInvoker(SelectionDialogs editor, Modifier modifier, Function2 content, SelectionDialogs.SelectionState style, Function0 onClick, Function1 onValueChange, Function1 onImeAction, int minLines, int maxLines) {
        this.editor = editor;
        this.modifier = modifier;
        this.content = content;
        this.style = style;
        this.onClick = onClick;
        this.onValueChange = onValueChange;
        this.onImeAction = onImeAction;
        this.minLines = minLines;
        this.maxLines = maxLines;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return SelectionDialogs.showSelectionDialogBridge(this.editor, this.modifier, this.content, this.style, this.onClick, this.onValueChange, this.onImeAction, this.minLines, this.maxLines, (Composer) obj, ((Integer) obj2).intValue());
    }
}
