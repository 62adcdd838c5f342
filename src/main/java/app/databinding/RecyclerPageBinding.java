/*
 * Holds typed references to a list screen's views: the root ConstraintLayout, a RecyclerView, an
 * empty-state view, a loading view, an image and a hint text. The fields are final and are set
 * once through the protected constructor by the subclass that maps the inflated layout.
 * localFieldCount is passed straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.EmptyView;
import com.km.core.view.LoadingDialogView;

public abstract class RecyclerPageBinding extends ViewDataBinding {

    // views
    public final ConstraintLayout rootLayout;
    public final EmptyView emptyView;
    public final ImageView imageView;
    public final LoadingDialogView loadingView;
    public final RecyclerView recyclerView;
    public final TextView hintText;

    protected RecyclerPageBinding(Object component, View root_, int localFieldCount, ConstraintLayout rootLayout, EmptyView emptyView, ImageView imageView, LoadingDialogView loadingView, RecyclerView recyclerView, TextView hintText) {
        super(component, root_, localFieldCount);
        this.rootLayout = rootLayout;
        this.emptyView = emptyView;
        this.imageView = imageView;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.hintText = hintText;
    }
}
