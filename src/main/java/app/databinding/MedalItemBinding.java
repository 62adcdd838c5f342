/*
 * Abstract binding for a medal row that exposes its choose label, icon, name and time views as
 * final fields. A subclass resolves the views and must pass them in the constructor's parameter
 * order, which the fields mirror.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class MedalItemBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.TextView medalChoose;
    @NonNull
    public final android.widget.ImageView medalIcon;
    @NonNull
    public final com.km.core.view.HSingTextXView medalName;
    @NonNull
    public final com.km.core.view.HSingTextXView medalTime;

    protected MedalItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView medalChoose
        , android.widget.ImageView medalIcon
        , com.km.core.view.HSingTextXView medalName
        , com.km.core.view.HSingTextXView medalTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.medalChoose = medalChoose;
        this.medalIcon = medalIcon;
        this.medalName = medalName;
        this.medalTime = medalTime;
    }

}
