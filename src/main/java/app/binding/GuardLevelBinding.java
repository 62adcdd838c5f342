/*
 * Exposes the name text, icon and GuardLevelView of the guard-level layout as fixed references
 * filled in by a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.guard_level.GuardLevelView;
import com.km.core.view.HSingTextXView;

public abstract class GuardLevelBinding extends ViewDataBinding {
    @NonNull
    public final HSingTextXView nameText;

    @NonNull
    public final ImageView icon;
    @NonNull
    public final GuardLevelView guardLevel;

    /**
     * The subclass must pass the views in this order: name text, icon, guard level view.
     */
    protected GuardLevelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                HSingTextXView nameText, ImageView icon,
                                GuardLevelView guardLevel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.icon = icon;
        this.guardLevel = guardLevel;
    }


}
