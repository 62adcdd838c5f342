/*
 * Holds typed references to the views of a settings layout: title and subtitle texts, a switch
 * button, a password field with hint, cancel and confirm texts, a content layout and a loading
 * view. The subclass constructor passes them in once and the fields are final, so they stay fixed
 * for the life of the binding.
 */
package app.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SettingsBinding extends ViewDataBinding {
  // views
  public final android.widget.TextView cancelText;
  public final android.widget.TextView confirmText;
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
  public final android.widget.TextView hintText;
  public final com.km.core.view.LoadingDialogView loadingView;
  public final com.km.core.view.edit.PasswordEditText passwordInput;
  public final com.km.core.composewidget.SwitchButtonView switchButton;
  public final com.km.core.view.HSingTextXView subtitleView;
  public final com.km.core.view.HSingTextXView titleView;

  /**
   * Arguments run title, content, subtitle, switch, loading, password, cancel, confirm, hint.
   * Cancel, confirm and hint are all TextViews, so their relative order is not checked by type.
   */
  protected SettingsBinding(Object _bindingComponent, View root, int localFieldCount
    , com.km.core.view.HSingTextXView titleView
    , androidx.constraintlayout.widget.ConstraintLayout contentLayout
    , com.km.core.view.HSingTextXView subtitleView
    , com.km.core.composewidget.SwitchButtonView switchButton
    , com.km.core.view.LoadingDialogView loadingView
    , com.km.core.view.edit.PasswordEditText passwordInput
    , android.widget.TextView cancelText
    , android.widget.TextView confirmText
    , android.widget.TextView hintText
  ) {
    super(_bindingComponent, root, localFieldCount);
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.subtitleView = subtitleView;
    this.switchButton = switchButton;
    this.loadingView = loadingView;
    this.passwordInput = passwordInput;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.hintText = hintText;
  }
}
