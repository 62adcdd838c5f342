/*
 * Abstract binding with no views or variables of its own. It only forwards its constructor
 * arguments.
 */
package app.binding;

import android.view.View;

public abstract class PlainBaseBinding extends androidx.databinding.ViewDataBinding {

  protected PlainBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
