/*
 * Exposes the views of the password dialog layout as final fields set once in the constructor:
 * title, subtitle, password field, cancel and confirm texts, and a loading view.
 */
package app.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PasswordDialogBinding extends ViewDataBinding {
  // views
  public final com.km.core.view.LoadingDialogView loadingView;
  public final com.km.core.view.edit.PasswordEditText passwordInput;
  public final android.widget.TextView subTitleText;
  public final android.widget.TextView cancelText;
  public final android.widget.TextView confirmText;
  public final android.widget.TextView titleText;

  /**
   * Parameter order differs from field order: titleText is the fourth view argument, ahead of
   * cancelText and confirmText, and subclasses must pass views in this order.
   */
  protected PasswordDialogBinding(Object _bindingComponent, View root, int localFieldCount
    , com.km.core.view.LoadingDialogView loadingView
    , com.km.core.view.edit.PasswordEditText passwordInput
    , android.widget.TextView subTitleText
    , android.widget.TextView titleText
    , android.widget.TextView cancelText
    , android.widget.TextView confirmText
  ) {
    super(_bindingComponent, root, localFieldCount);
    this.loadingView = loadingView;
    this.passwordInput = passwordInput;
    this.subTitleText = subTitleText;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.titleText = titleText;
  }
}
