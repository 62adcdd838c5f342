/*
 * Holds a typed reference to the exit icon view, so callers reach it as a field instead of looking
 * it up by id.
 */
package app.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ExitButtonBinding extends ViewDataBinding {
  // views
  public final android.widget.ImageView exitIcon;

  protected ExitButtonBinding(Object _bindingComponent, View root, int localFieldCount
    , android.widget.ImageView exitIcon
  ) {
    super(_bindingComponent, root, localFieldCount);
    this.exitIcon = exitIcon;
  }
}
