/*
 * Exposes the fragment container view of the inflated layout as a final field, set once by the
 * subclass constructor from the view it found.
 */
package app.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentContainerBinding extends ViewDataBinding {
  // views
  public final androidx.fragment.app.FragmentContainerView fragmentContainer;

  protected FragmentContainerBinding(Object _bindingComponent, View root, int localFieldCount
    , androidx.fragment.app.FragmentContainerView fragmentContainer
  ) {
    super(_bindingComponent, root, localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }
}
