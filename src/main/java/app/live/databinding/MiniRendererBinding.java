/*
 * Holds the close icon and the TextureView used as the renderer surface of the mini layout as
 * final fields, filled once by the subclass from the mapped views.
 */
package app.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MiniRendererBinding extends ViewDataBinding {
  // views
  public final android.widget.ImageView closeIcon;
  public final android.view.TextureView rendererView;

  protected MiniRendererBinding(Object _bindingComponent, View root, int localFieldCount
    , android.widget.ImageView closeIcon
    , android.view.TextureView rendererView
  ) {
    super(_bindingComponent, root, localFieldCount);
    this.closeIcon = closeIcon;
    this.rendererView = rendererView;
  }
}
