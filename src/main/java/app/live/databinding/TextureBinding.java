/*
 * Exposes the layout's TextureView as a final field, set once from the view handed in by the
 * subclass constructor.
 */
package app.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextureBinding extends ViewDataBinding {
  // views
  public final android.view.TextureView textureView;

  protected TextureBinding(Object _bindingComponent, View root, int localFieldCount
    , android.view.TextureView textureView
  ) {
    super(_bindingComponent, root, localFieldCount);
    this.textureView = textureView;
  }
}
