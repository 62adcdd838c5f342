/*
 * Base binding exposing one ComposeView, passed in by the subclass constructor and fixed for the
 * binding's lifetime.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

public abstract class ComposeBaseBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final ComposeView composeView;

  protected ComposeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
  }
}
