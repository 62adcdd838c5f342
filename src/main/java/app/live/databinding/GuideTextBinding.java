/*
 * Gives callers the guide TextView of the layout as a public final field, assigned once in the
 * constructor.
 */
package app.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class GuideTextBinding extends ViewDataBinding {
  // views
  public final android.widget.TextView guideText;

  protected GuideTextBinding(Object _bindingComponent, View root, int localFieldCount
    , android.widget.TextView guideText
  ) {
    super(_bindingComponent, root, localFieldCount);
    this.guideText = guideText;
  }
}
