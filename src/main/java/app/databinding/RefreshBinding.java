/*
 * Abstract binding for a refresh layout with a loading image, plus static entry points that
 * inflate that layout into a binding. The three-argument inflate uses the library's default
 * component, and the deprecated variant lets the caller pass a component through to
 * inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.km.solrivo.R;

public abstract class RefreshBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView ivLoading;

    protected RefreshBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivLoading
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLoading = ivLoading;
    }


    @NonNull
    public static RefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        // inflateInternal picks the binding class for layout_refresh, and the generic return is
        // taken as RefreshBinding, so that layout must map to a subclass of it. With attachToRoot
        // true, the inflated view is also added to root.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_refresh, root, attachToRoot, bindingComponent);
    }

}
