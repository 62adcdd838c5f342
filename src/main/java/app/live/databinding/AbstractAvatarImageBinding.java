/*
 * Holds the single ShapeableImageView of an avatar layout in a final field, set once by the
 * protected constructor after ViewDataBinding receives the component, root and observed-field
 * count.
 */
package app.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class AbstractAvatarImageBinding extends ViewDataBinding {

    @NonNull
    public final ShapeableImageView image;

    protected AbstractAvatarImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ShapeableImageView image
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }
}
