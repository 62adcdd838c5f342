/*
 * Exposes the views of the audience filter screen as public final fields, so callers reach them
 * without lookups. The views are a title, an item layout with label, sublabel and switch, two
 * option rows with two images each, and a loading view. A concrete subclass finds the views in the
 * inflated tree and hands them to the protected constructor. That constructor passes the binding
 * component, root view and observed-field count to ViewDataBinding, then stores each view once.
 */
package app.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.switchbutton.SwitchBtn;

public abstract class AbstractAudienceFilterBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout itemAll;
    @NonNull
    public final ConstraintLayout itemFans;
    @NonNull
    public final com.km.core.view.HSingTextXView itemLabel;
    @NonNull
    public final ConstraintLayout itemLayout;
    @NonNull
    public final com.km.core.view.HSingTextXView itemSubLabel;
    @NonNull
    public final SwitchBtn itemSwitch;
    @NonNull
    public final ImageView ivAll;
    @NonNull
    public final ImageView ivAllDefault;
    @NonNull
    public final ImageView ivFans;
    @NonNull
    public final ImageView ivFansDefault;
    @NonNull
    public final com.km.core.view.LoadingDialogView loadingView;
    @NonNull
    public final TextView tvTitle;

    /**
     * Parameters follow the field order, itemAll first and tvTitle last. Several views share a
     * type, so a subclass that swapped two ImageView arguments, such as ivAll and ivAllDefault,
     * would still compile but put each view in the other's field.
     */
    protected AbstractAudienceFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout itemAll
        , ConstraintLayout itemFans
        , com.km.core.view.HSingTextXView itemLabel
        , ConstraintLayout itemLayout
        , com.km.core.view.HSingTextXView itemSubLabel
        , SwitchBtn itemSwitch
        , ImageView ivAll
        , ImageView ivAllDefault
        , ImageView ivFans
        , ImageView ivFansDefault
        , com.km.core.view.LoadingDialogView loadingView
        , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemAll = itemAll;
        this.itemFans = itemFans;
        this.itemLabel = itemLabel;
        this.itemLayout = itemLayout;
        this.itemSubLabel = itemSubLabel;
        this.itemSwitch = itemSwitch;
        this.ivAll = ivAll;
        this.ivAllDefault = ivAllDefault;
        this.ivFans = ivFans;
        this.ivFansDefault = ivFansDefault;
        this.loadingView = loadingView;
        this.tvTitle = tvTitle;
    }
}
