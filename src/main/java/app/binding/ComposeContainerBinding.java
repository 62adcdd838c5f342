/*
 * Base binding that keeps a single ComposeView as a final public field, set once by the subclass
 * constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

public abstract class ComposeContainerBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final ComposeView composeView;

  protected ComposeContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
  }
}
