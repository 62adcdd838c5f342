/*
 * Holds the views of the position share layout (a bottom ComposeView, a FragmentContainerView, a
 * cover ComposeView and a line view) and inflates R.layout.position_share_layout. The one-argument
 * inflate supplies the default binding component. The deprecated two-argument one calls
 * ViewDataBinding.inflateInternal with no parent and attachToParent false, then casts the result.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;

import com.km.core.R;

public abstract class PositionShareBinding extends androidx.databinding.ViewDataBinding {

  public final ComposeView bottomView;

  public final FragmentContainerView fragmentContainerView;

  public final ComposeView mapCoverView;

  public final View viewLine;

  protected PositionShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView bottomView, FragmentContainerView fragmentContainerView,
      ComposeView mapCoverView, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomView = bottomView;
    this.fragmentContainerView = fragmentContainerView;
    this.mapCoverView = mapCoverView;
    this.viewLine = viewLine;
  }

  public static PositionShareBinding inflate(LayoutInflater inflater) {
    // Uses DataBindingUtil.getDefaultComponent() as the binding component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PositionShareBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // Without a parent the root comes back detached, so placing it in a hierarchy is left to the
    // caller.
    return ((PositionShareBinding)androidx.databinding.ViewDataBinding.

        <PositionShareBinding>inflateInternal

        (inflater, R.layout.position_share_layout, null, false, bindingComponent));
  }
}
