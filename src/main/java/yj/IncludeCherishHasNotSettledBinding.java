package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.HSingTextXView;
import com.km.solrivo.R;
import shadow.ShadowLayout;

public abstract class IncludeCherishHasNotSettledBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final RecyclerView cherishFunctionList;

  @NonNull
  public final ConstraintLayout clCherishHasNotSettled;

  @NonNull
  public final ConstraintLayout lyJoin;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final HSingTextXView tvDiscount;

  @NonNull
  public final HSingTextXView tvFirstCoin;

  @NonNull
  public final HSingTextXView tvJoinCoins;

  @NonNull
  public final TextView tvJoinInFirstCoins;

  protected IncludeCherishHasNotSettledBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkBox, RecyclerView cherishFunctionList, ConstraintLayout clCherishHasNotSettled, ConstraintLayout lyJoin, ShadowLayout shadowLayout, TextView tvAgreement, HSingTextXView tvDiscount, HSingTextXView tvFirstCoin, HSingTextXView tvJoinCoins, TextView tvJoinInFirstCoins) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.cherishFunctionList = cherishFunctionList;
    this.clCherishHasNotSettled = clCherishHasNotSettled;
    this.lyJoin = lyJoin;
    this.shadowLayout = shadowLayout;
    this.tvAgreement = tvAgreement;
    this.tvDiscount = tvDiscount;
    this.tvFirstCoin = tvFirstCoin;
    this.tvJoinCoins = tvJoinCoins;
    this.tvJoinInFirstCoins = tvJoinInFirstCoins;
  }

  @NonNull
  public static IncludeCherishHasNotSettledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static IncludeCherishHasNotSettledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeCherishHasNotSettledBinding>inflateInternal(inflater, R.layout.include_layout_cherish_has_not_settled, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeCherishHasNotSettledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeCherishHasNotSettledBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<IncludeCherishHasNotSettledBinding>inflateInternal(inflater, R.layout.include_layout_cherish_has_not_settled, null, false, component);
  }

  public static IncludeCherishHasNotSettledBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeCherishHasNotSettledBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeCherishHasNotSettledBinding)bind(component, view, R.layout.include_layout_cherish_has_not_settled);
  }
}
