package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.GradientTextView;

public abstract class LayoutCherishNameplateBinding extends ViewDataBinding {
  @NonNull
  public final View badgeView;

  @NonNull
  public final GradientTextView levelText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView stageIcon;

  @NonNull
  public final View viewCherishName;

  @NonNull
  public final View viewStokeInner;

  protected LayoutCherishNameplateBinding(Object _bindingComponent, View _root, int _localFieldCount, View badgeView, GradientTextView levelText, TextView nameText, ImageView stageIcon, View viewCherishName, View viewStokeInner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeView = badgeView;
    this.levelText = levelText;
    this.nameText = nameText;
    this.stageIcon = stageIcon;
    this.viewCherishName = viewCherishName;
    this.viewStokeInner = viewStokeInner;
  }

  @NonNull
  public static LayoutCherishNameplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LayoutCherishNameplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutCherishNameplateBinding>inflateInternal(inflater, R.layout.layout_cherish_nameplate, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCherishNameplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCherishNameplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutCherishNameplateBinding>inflateInternal(inflater, R.layout.layout_cherish_nameplate, null, false, component);
  }

  public static LayoutCherishNameplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCherishNameplateBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutCherishNameplateBinding)bind(component, view, R.layout.layout_cherish_nameplate);
  }
}
