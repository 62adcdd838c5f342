/*
 * Base type exposing four views of one inflated layout as final fields, set only by the
 * constructor, which a subclass calls with views taken from its mapped array.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.HSingTextXView;

public abstract class AbstractNickContentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final HSingTextXView content;

  @NonNull
  public final ImageView frame;

  @NonNull
  public final HSingTextXView nick;

  /**
   * content and nick are both HSingTextXView, so a subclass that swaps them still compiles and
   * casts but binds each field to the other view.
   */
  protected AbstractNickContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, HSingTextXView content, ImageView frame, HSingTextXView nick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.content = content;
    this.frame = frame;
    this.nick = nick;
  }
}
