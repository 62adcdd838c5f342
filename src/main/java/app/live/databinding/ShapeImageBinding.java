/*
 * Exposes the layout's single ShapeableImageView as the final field image, assigned from the view
 * passed to the constructor.
 */
package app.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ShapeImageBinding extends ViewDataBinding {
  // views
  public final com.google.android.material.imageview.ShapeableImageView image;

  protected ShapeImageBinding(Object _bindingComponent, View root, int localFieldCount
    , com.google.android.material.imageview.ShapeableImageView image
  ) {
    super(_bindingComponent, root, localFieldCount);
    this.image = image;
  }
}
