package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.HSingTextXView;
import com.km.solrivo.R;

public abstract class MedalDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMedal;

  @NonNull
  public final Toolbar realToolBar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final HSingTextXView tvTime;

  @NonNull
  public final View viewUserTitleEnd;

  @NonNull
  public final View viewUserTitleStart;

  protected MedalDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, ImageView ivMedal, Toolbar realToolBar, TextView tvDesc, TextView tvName, HSingTextXView tvTime, View viewUserTitleEnd, View viewUserTitleStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivMedal = ivMedal;
    this.realToolBar = realToolBar;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.viewUserTitleEnd = viewUserTitleEnd;
    this.viewUserTitleStart = viewUserTitleStart;
  }

  @NonNull
  public static MedalDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static MedalDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<MedalDetailBinding>inflateInternal(inflater, R.layout.activity_medal_detail, root, attachToRoot, component);
  }

  @NonNull
  public static MedalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MedalDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MedalDetailBinding>inflateInternal(inflater, R.layout.activity_medal_detail, null, false, component);
  }

  public static MedalDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MedalDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (MedalDetailBinding)bind(component, view, R.layout.activity_medal_detail);
  }
}
