/*
 * Exposes the same five fields, with the same types and constructor order, as RankListBindingBase,
 * yet the two types are unrelated, so code written against one cannot be handed the other; it only
 * stores the views a subclass passes in.
 */
package app.live.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;

public abstract class RankPanelBindingBase extends androidx.databinding.ViewDataBinding {

    public final ConstraintLayout content;
    public final EmptyView emptyView;
    public final LoadingDialogView loadingView;
    public final RecyclerView recycler;
    public final HSingSwipeRefreshLayout refreshLayout;

    /**
     * LiveRoomRankListBinding fills this from slots 3, 2, 5, 4 and 1; each reference is assigned
     * once here and cannot be reassigned.
     */
    protected RankPanelBindingBase(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout content
        , EmptyView emptyView
        , LoadingDialogView loadingView
        , RecyclerView recycler
        , HSingSwipeRefreshLayout refreshLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.content = content;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.recycler = recycler;
        this.refreshLayout = refreshLayout;
    }

}
