/*
 * Abstract binding holding a ConstraintLayout named content and a RecyclerView named header, both
 * public final and set once by the protected constructor.
 */
package app.databinding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContentHeaderBinding extends ViewDataBinding {
    public final ConstraintLayout content;
    public final RecyclerView header;

    protected ContentHeaderBinding(Object bindingComponent, View rootView, int numBindings, ConstraintLayout content,
            RecyclerView header) {
        super(bindingComponent, rootView, numBindings);
        this.content = content;
        this.header = header;
    }
}
