/*
 * Abstract binding exposing a ComposeView and a FragmentContainerView. Its static factories
 * inflate the layout_make_friend resource through the data binding library and cast the result to
 * this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;

import com.km.core.R;

public abstract class MakeFriendBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Subclasses pass the compose view before the fragment container, which is the order the fields
   * are assigned in.
   */
  protected MakeFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView, FragmentContainerView fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
    this.fragmentContainer = fragmentContainer;
  }

  /**
   * Returns a detached binding, so the caller must add its root to a parent.
   */
  @NonNull
  public static MakeFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the component from androidx.databinding.DataBindingUtil.getDefaultComponent().
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attaching. The cast throws ClassCastException if the layout's
   * binding is not a MakeFriendBinding.
   */
  @NonNull
  @Deprecated
  public static MakeFriendBinding inflate(@NonNull LayoutInflater inflater, Object _bindingComponent) {
    return (MakeFriendBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_make_friend, null, false, _bindingComponent);
  }
}
