/*
 * Abstract ViewDataBinding that keeps six view references for one dialog layout in public final
 * fields: a background image, two ConstraintLayout containers, a FrameLayout, a back image and a
 * title TextView. A subclass finds and casts the views, and the constructor only stores them.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DialogBase extends ViewDataBinding {

    public final android.widget.ImageView bgView;
    public final androidx.constraintlayout.widget.ConstraintLayout clDialog;
    public final androidx.constraintlayout.widget.ConstraintLayout clTop;
    public final android.widget.FrameLayout frameLayout;
    public final android.widget.ImageView ivBack;
    public final android.widget.TextView tvTitle;

    /**
     * Each argument is copied to the field of the same name, so a subclass must pass the views in
     * this parameter order; swapping the two ImageView or the two ConstraintLayout arguments would
     * still compile.
     */
    protected DialogBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView bgView
        , androidx.constraintlayout.widget.ConstraintLayout clDialog
        , androidx.constraintlayout.widget.ConstraintLayout clTop
        , android.widget.FrameLayout frameLayout
        , android.widget.ImageView ivBack
        , android.widget.TextView tvTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgView = bgView;
        this.clDialog = clDialog;
        this.clTop = clTop;
        this.frameLayout = frameLayout;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
    }

}
