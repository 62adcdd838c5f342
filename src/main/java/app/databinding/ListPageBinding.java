/*
 * Holds typed references to the list page's back image, recycler, confirm text and title text. The
 * implementing subclass builds them from an existing root view and sets each final field once
 * through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListPageBinding extends ViewDataBinding {

    // views
    public final ImageView backImage;
    public final RecyclerView recyclerView;
    public final TextView confirmText;
    public final TextView titleText;

    protected ListPageBinding(Object component, View root_, int localFieldCount, ImageView backImage, RecyclerView recyclerView, TextView confirmText, TextView titleText) {
        super(component, root_, localFieldCount);
        this.backImage = backImage;
        this.recyclerView = recyclerView;
        this.confirmText = confirmText;
        this.titleText = titleText;
    }
}
