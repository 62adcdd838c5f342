/*
 * Abstract binding for a page that hosts fragments in a FragmentContainerView, with static inflate
 * methods for layout_user_page. The one-argument inflate delegates to the deprecated variant with
 * the default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.km.solrivo.R;

public abstract class UserPageBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.fragment.app.FragmentContainerView fragmentContainer;

    protected UserPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.fragment.app.FragmentContainerView fragmentContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public static UserPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // to a container. Without a parent, the layout params declared on the layout's root are
        // not applied.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_user_page, null, false, bindingComponent);
    }

}
