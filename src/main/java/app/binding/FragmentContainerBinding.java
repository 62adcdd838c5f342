/*
 * Exposes a single FragmentContainerView as a public final field, set once by the subclass
 * constructor after the other arguments go to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentContainerBinding extends androidx.databinding.ViewDataBinding {

  public final FragmentContainerView fragmentContainerView;

  protected FragmentContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainerView = fragmentContainerView;
  }
}
