/*
 * Holds typed references to a list page's views: a root ConstraintLayout, a swipe-refresh layout,
 * a RecyclerView, an empty-state view, a loading view, a ComposeView and a TextView. The protected
 * constructor only stores the views that a subclass resolves from the inflated layout.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;

public abstract class ListPageBinding3 extends ViewDataBinding {

    public final ComposeView composeView;

    public final EmptyView emptyView;

    public final LoadingDialogView loadingView;

    public final ConstraintLayout rootLayout;

    public final RecyclerView recyclerView;

    public final HSingSwipeRefreshLayout refreshLayout;

    public final TextView tvOpenVip;

    /**
     * Parameter order differs from field declaration order. The root ConstraintLayout comes first
     * and the open-VIP TextView last, and callers must match them by position.
     */
    protected ListPageBinding3(Object obj, View view, int i, ConstraintLayout constraintLayout, EmptyView emptyView, LoadingDialogView loadingDialogView, RecyclerView recyclerView, HSingSwipeRefreshLayout hSingSwipeRefreshLayout, ComposeView composeView, TextView textView) {
        // i is the number of observable local fields the base binding tracks.
        super(obj, view, i);
        this.rootLayout = constraintLayout;
        this.emptyView = emptyView;
        this.loadingView = loadingDialogView;
        this.recyclerView = recyclerView;
        this.refreshLayout = hSingSwipeRefreshLayout;
        this.composeView = composeView;
        this.tvOpenVip = textView;
    }
}
