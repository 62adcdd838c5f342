/*
 * Holds final references to time, label, content and jump text views and a plain View named
 * viewline, set once by the subclass constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TimeLabelBaseBinding extends ViewDataBinding {
    public final TextView tvContent;
    public final TextView tvJump;
    public final TextView tvLabel;
    public final TextView tvTime;
    public final View viewline;

    /**
     * Four TextView parameters come first in alphabetical order; because they share a type, a
     * subclass passing them in the wrong order still compiles. TimeLabelBinding reads slots 3, 5,
     * 2 and 1 for them.
     */
    protected TimeLabelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvContent, TextView tvJump, TextView tvLabel, TextView tvTime, View viewline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
        this.tvJump = tvJump;
        this.tvLabel = tvLabel;
        this.tvTime = tvTime;
        this.viewline = viewline;
    }
}
