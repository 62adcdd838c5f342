/*
 * Holds a single RecyclerView as a public final field, set once through the protected constructor
 * by a concrete binding such as RecyclerOnlyBinding.
 */
package app.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class RecyclerBaseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull public final androidx.recyclerview.widget.RecyclerView recycler;

    protected RecyclerBaseBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull androidx.recyclerview.widget.RecyclerView recycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
    }

}
