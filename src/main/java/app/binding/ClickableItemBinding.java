/*
 * Base binding holding the click listener, long-click listener and data object that subclass
 * setters assign directly.
 */
package app.binding;

import android.view.View;

public abstract class ClickableItemBinding extends androidx.databinding.ViewDataBinding {

  protected View.OnClickListener mClickListener;

  protected View.OnLongClickListener mLongClickListener;

  protected Object mData;

  protected ClickableItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
