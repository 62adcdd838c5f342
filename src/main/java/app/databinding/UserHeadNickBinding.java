/*
 * Abstract binding for a user head row that exposes its atIcon image, portrait, nick layout and
 * ConstraintLayout root as public final fields. The root is a field of this base class, so the
 * subclass passes it in rather than keeping its own.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class UserHeadNickBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView atIcon;
    @NonNull
    public final com.km.core.composewidget.user_widget.user_head.UserHeadView portrait;
    @NonNull
    public final com.quavovo.solrivo.widgets.views.NickLayout nickLayout;
    /**
     * In the shown subclass this field is slot 0, the layout's root view, typed as a
     * ConstraintLayout for callers.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    protected UserHeadNickBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView atIcon
        , com.km.core.composewidget.user_widget.user_head.UserHeadView portrait
        , com.quavovo.solrivo.widgets.views.NickLayout nickLayout
        , androidx.constraintlayout.widget.ConstraintLayout root
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.atIcon = atIcon;
        this.portrait = portrait;
        this.nickLayout = nickLayout;
        this.root = root;
    }

}
