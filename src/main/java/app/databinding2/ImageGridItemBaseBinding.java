/*
 * Holds four views of an image grid cell as public final fields: two ImageViews, a
 * ShapeableImageView from the Material library and a TextView, each set once by the constructor
 * below.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageGridItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView btnDelete;
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView ivImage;
    @NonNull
    public final TextView tvCheck;
    @NonNull
    public final android.widget.ImageView ivMediaType;

    /**
     * btnDelete and ivMediaType are the only same-typed pair, so swapping them would compile and
     * misroute the views.
     */
    protected ImageGridItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView btnDelete
        , com.google.android.material.imageview.ShapeableImageView ivImage
        , TextView tvCheck
        , android.widget.ImageView ivMediaType
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDelete = btnDelete;
        this.ivImage = ivImage;
        this.tvCheck = tvCheck;
        this.ivMediaType = ivMediaType;
    }

}
