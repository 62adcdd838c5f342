/*
 * Holds the views of a map layout (three ComposeViews, a FragmentContainerView and a line view)
 * and inflates that layout without a parent. The one-argument inflate supplies the default binding
 * component. The deprecated two-argument one calls ViewDataBinding.inflateInternal with
 * R.layout.map_layout, a null parent and attachToParent false, then casts the result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;

import com.km.core.R;

public abstract class MapLayoutBinding extends androidx.databinding.ViewDataBinding {

  public final ComposeView composeMyLocation;

  public final ComposeView composeView;

  public final FragmentContainerView fragmentContainerView;

  public final ComposeView mapCoverView;

  public final View viewLine;

  protected MapLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeMyLocation, ComposeView composeView,
      FragmentContainerView fragmentContainerView, ComposeView mapCoverView, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeMyLocation = composeMyLocation;
    this.composeView = composeView;
    this.fragmentContainerView = fragmentContainerView;
    this.mapCoverView = mapCoverView;
    this.viewLine = viewLine;
  }

  public static MapLayoutBinding inflate(LayoutInflater inflater) {
    // Passes DataBindingUtil.getDefaultComponent() as the binding component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapLayoutBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // With a null parent and attachToParent false, the root comes back unattached and without
    // layout parameters taken from a container.
    return ((MapLayoutBinding)androidx.databinding.ViewDataBinding.

        <MapLayoutBinding>inflateInternal

        (inflater, R.layout.map_layout, null, false, bindingComponent));
  }
}
