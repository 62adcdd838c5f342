/*
 * Holds a HSingTextXView and an ImageView frame as public final fields, stored in constructor
 * order after the arguments ViewDataBinding takes.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import com.km.core.view.HSingTextXView;

public abstract class HSingTextBinding extends androidx.databinding.ViewDataBinding {

  public final HSingTextXView content;

  public final ImageView frame;

  protected HSingTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HSingTextXView content, ImageView frame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.frame = frame;
  }
}
