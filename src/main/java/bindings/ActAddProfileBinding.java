package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.MultiCircleProgressView;

public abstract class ActAddProfileBinding extends ViewDataBinding {
  @NonNull
  public final EditText birthdayTv;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView genderLabelTv;

  @NonNull
  public final EditText nickEt;

  @NonNull
  public final TextView nickLabelTv;

  @NonNull
  public final ImageView profileAvatarRiv;

  @NonNull
  public final View profileCameraRiv;

  @NonNull
  public final TextView profileDoneTv;

  @NonNull
  public final MultiCircleProgressView progressView;

  @NonNull
  public final Toolbar realToolBar;

  @NonNull
  public final View sexMan;

  @NonNull
  public final View sexManOption;

  @NonNull
  public final TextView sexManText;

  @NonNull
  public final View sexWoman;

  @NonNull
  public final View sexWomanOption;

  @NonNull
  public final TextView sexWomanText;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final EditText zoneTv;

  protected ActAddProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText birthdayTv, ConstraintLayout contentLayout, TextView genderLabelTv, EditText nickEt, TextView nickLabelTv, ImageView profileAvatarRiv, View profileCameraRiv, TextView profileDoneTv, MultiCircleProgressView progressView, Toolbar realToolBar, View sexMan, View sexManOption, TextView sexManText, View sexWoman, View sexWomanOption, TextView sexWomanText, TextView titleTv, EditText zoneTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birthdayTv = birthdayTv;
    this.contentLayout = contentLayout;
    this.genderLabelTv = genderLabelTv;
    this.nickEt = nickEt;
    this.nickLabelTv = nickLabelTv;
    this.profileAvatarRiv = profileAvatarRiv;
    this.profileCameraRiv = profileCameraRiv;
    this.profileDoneTv = profileDoneTv;
    this.progressView = progressView;
    this.realToolBar = realToolBar;
    this.sexMan = sexMan;
    this.sexManOption = sexManOption;
    this.sexManText = sexManText;
    this.sexWoman = sexWoman;
    this.sexWomanOption = sexWomanOption;
    this.sexWomanText = sexWomanText;
    this.titleTv = titleTv;
    this.zoneTv = zoneTv;
  }

  @NonNull
  public static ActAddProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActAddProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActAddProfileBinding>inflateInternal(inflater, R.layout.act_add_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActAddProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActAddProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActAddProfileBinding>inflateInternal(inflater, R.layout.act_add_profile, null, false, component);
  }

  public static ActAddProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActAddProfileBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActAddProfileBinding)bind(component, view, R.layout.act_add_profile);
  }
}
