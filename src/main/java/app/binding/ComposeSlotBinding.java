/*
 * Base binding that holds one ComposeView, supplied by the subclass constructor and never
 * reassigned.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

public abstract class ComposeSlotBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final ComposeView composeView;

  protected ComposeSlotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
  }
}
