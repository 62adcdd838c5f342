/*
 * Abstract binding holding final references to nine views of one layout: a ConstraintLayout, two
 * labels, a switch, a password edit field, three text views and a loading view. A subclass locates
 * these views and passes them in through the constructor, which stores each one unchanged.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.km.core.composewidget.SwitchButtonView;
import com.km.core.view.HSingTextXView;
import com.km.core.view.LoadingDialogView;
import com.km.core.view.edit.PasswordEditText;

public abstract class PasswordSettingBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final HSingTextXView itemLabel;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final HSingTextXView itemSubLabel;

  @NonNull
  public final SwitchButtonView itemSwitch;

  @NonNull
  public final LoadingDialogView loadingView;

  @NonNull
  public final PasswordEditText passwordEdit;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSetPw;

  /**
   * Parameters come in the same order as the field declarations. The two labels and the three text
   * views share types, so passing them in the wrong position still compiles but puts views in the
   * wrong fields.
   */
  protected PasswordSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HSingTextXView itemLabel, ConstraintLayout itemLayout, HSingTextXView itemSubLabel,
      SwitchButtonView itemSwitch, LoadingDialogView loadingView, PasswordEditText passwordEdit,
      TextView tvCancel, TextView tvConfirm, TextView tvSetPw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLabel = itemLabel;
    this.itemLayout = itemLayout;
    this.itemSubLabel = itemSubLabel;
    this.itemSwitch = itemSwitch;
    this.loadingView = loadingView;
    this.passwordEdit = passwordEdit;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvSetPw = tvSetPw;
  }
}
