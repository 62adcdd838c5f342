/*
 * Base type exposing a ComposeView and an ImageView of one inflated layout as final fields, set
 * once by the constructor from a subclass's mapped views, with content before frame in the
 * parameter list.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractComposeFrameBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView content;

  @NonNull
  public final ImageView frame;

  protected AbstractComposeFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView content, ImageView frame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.frame = frame;
  }
}
