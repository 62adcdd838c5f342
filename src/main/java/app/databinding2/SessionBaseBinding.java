/*
 * Abstract base for a session screen that stores a root container, a FrameLayout and a ComposeView
 * as public final fields, each assigned once from the constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SessionBaseBinding extends ViewDataBinding {


  public final ConstraintLayout rootLayout;

  public final FrameLayout sessionList;

  public final ComposeView flash;


  /**
   * Takes flash before sessionList, the reverse of the field order. A ComposeView is not a
   * FrameLayout, so swapping the two fails to compile.
   */
  protected SessionBaseBinding(Object object, View view, int localFieldCount,
                               ConstraintLayout rootLayout, ComposeView flash,
                               FrameLayout sessionList) {
    super(object, view, localFieldCount);
    this.rootLayout = rootLayout;
    this.sessionList = sessionList;
    this.flash = flash;
  }

}
