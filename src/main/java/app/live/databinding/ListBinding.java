/*
 * Base binding for a list screen that exposes a content ConstraintLayout, an empty view, a loading
 * view, a RecyclerView, a refresh layout and a title, all supplied once by a subclass constructor.
 */
package app.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;

public abstract class ListBinding extends ViewDataBinding {
    public final ConstraintLayout content;
    public final EmptyView emptyView;
    public final LoadingDialogView loadingView;
    public final RecyclerView recycler;
    public final HSingSwipeRefreshLayout refreshLayout;
    public final TextView title;

    /**
     * The int goes to ViewDataBinding, and ListBindingImpl passes 0. Views are matched by
     * position, so the argument order must follow the field order.
     */
    protected ListBinding(Object bindingComponent, View view, int version, ConstraintLayout content, EmptyView emptyView, LoadingDialogView loadingView, RecyclerView recycler, HSingSwipeRefreshLayout refreshLayout, TextView title) {
        super(bindingComponent, view, version);
        this.content = content;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.recycler = recycler;
        this.refreshLayout = refreshLayout;
        this.title = title;
    }
}
