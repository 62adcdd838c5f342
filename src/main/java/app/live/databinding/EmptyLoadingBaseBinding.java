/*
 * Declares eight public final view references that a concrete binding supplies once through the
 * protected constructor. It binds no data and keeps no other state.
 */
package app.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class EmptyLoadingBaseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull public final android.widget.TextView firstText;
    /**
     * rootLayout is set from an argument like the other fields; this class does not tie it to the
     * root view passed as _root.
     */
    @NonNull public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull public final com.km.core.view.EmptyView emptyView;
    @NonNull public final com.km.core.view.LoadingDialogView loadingView;
    @NonNull public final androidx.recyclerview.widget.RecyclerView recycler;
    @NonNull public final com.km.core.view.HSingSwipeRefreshLayout refreshLayout;
    @NonNull public final android.widget.TextView secondText;
    @NonNull public final android.widget.TextView titleText;

    /**
     * Parameters come in field-declaration order, and a subclass must pass its mapped views in
     * this order. firstText, secondText and titleText are all TextView, so a mix-up among them
     * compiles but fills the wrong fields.
     */
    protected EmptyLoadingBaseBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.TextView firstText, @NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout, @NonNull com.km.core.view.EmptyView emptyView, @NonNull com.km.core.view.LoadingDialogView loadingView, @NonNull androidx.recyclerview.widget.RecyclerView recycler, @NonNull com.km.core.view.HSingSwipeRefreshLayout refreshLayout, @NonNull android.widget.TextView secondText, @NonNull android.widget.TextView titleText) {
        // _localFieldCount is passed straight through to size the base class's table of observed
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.rootLayout = rootLayout;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.recycler = recycler;
        this.refreshLayout = refreshLayout;
        this.secondText = secondText;
        this.titleText = titleText;
    }

}
