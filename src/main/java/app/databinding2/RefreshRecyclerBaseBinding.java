/*
 * Holds final references to a swipe-refresh layout, a RecyclerView and a tip text view, assigned
 * once by the protected constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.HSingSwipeRefreshLayout;

public abstract class RefreshRecyclerBaseBinding extends ViewDataBinding {
    public final HSingSwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final TextView tipView;

    /**
     * Parameters follow the field order exactly: refreshLayout, recyclerView, tipView, with one
     * distinct type each, so a misordered argument would fail to compile.
     */
    protected RefreshRecyclerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, HSingSwipeRefreshLayout refreshLayout, RecyclerView recyclerView, TextView tipView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.tipView = tipView;
    }
}
