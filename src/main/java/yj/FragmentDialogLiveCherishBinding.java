package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.EmptyView;
import com.km.solrivo.R;
import databinding.IncludeLayoutCherishBasicInfoBinding;
import databinding.IncludeLayoutCherishHasSettledBinding;

public abstract class FragmentDialogLiveCherishBinding extends ViewDataBinding {
  @NonNull
  public final View headCherish;

  @NonNull
  public final View hpCherishFans;

  @NonNull
  public final IncludeLayoutCherishBasicInfoBinding includeCherishGroup;

  @NonNull
  public final IncludeCherishHasNotSettledBinding includeCherishHasNotSettled;

  @NonNull
  public final IncludeLayoutCherishHasSettledBinding includeCherishHasSettled;

  @NonNull
  public final ImageView ivCherishFansSetting;

  @NonNull
  public final ImageView ivCherishHelp;

  @NonNull
  public final ImageView ivCherishHostHelp;

  @NonNull
  public final ImageView ivCherishSuperGroup;

  @NonNull
  public final ConstraintLayout lyJoin;

  @NonNull
  public final EmptyView noDataCherishError;

  @NonNull
  public final TextView tvCherishEdit;

  @NonNull
  public final TextView tvCherishSuperGroupList;

  protected FragmentDialogLiveCherishBinding(Object _bindingComponent, View _root, int _localFieldCount, View headCherish, View hpCherishFans, IncludeLayoutCherishBasicInfoBinding includeCherishGroup, IncludeCherishHasNotSettledBinding includeCherishHasNotSettled, IncludeLayoutCherishHasSettledBinding includeCherishHasSettled, ImageView ivCherishFansSetting, ImageView ivCherishHelp, ImageView ivCherishHostHelp, ImageView ivCherishSuperGroup, ConstraintLayout lyJoin, EmptyView noDataCherishError, TextView tvCherishEdit, TextView tvCherishSuperGroupList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headCherish = headCherish;
    this.hpCherishFans = hpCherishFans;
    this.includeCherishGroup = includeCherishGroup;
    this.includeCherishHasNotSettled = includeCherishHasNotSettled;
    this.includeCherishHasSettled = includeCherishHasSettled;
    this.ivCherishFansSetting = ivCherishFansSetting;
    this.ivCherishHelp = ivCherishHelp;
    this.ivCherishHostHelp = ivCherishHostHelp;
    this.ivCherishSuperGroup = ivCherishSuperGroup;
    this.lyJoin = lyJoin;
    this.noDataCherishError = noDataCherishError;
    this.tvCherishEdit = tvCherishEdit;
    this.tvCherishSuperGroupList = tvCherishSuperGroupList;
  }

  @NonNull
  public static FragmentDialogLiveCherishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentDialogLiveCherishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDialogLiveCherishBinding>inflateInternal(inflater, R.layout.fragment_dialog_live_cherish, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDialogLiveCherishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogLiveCherishBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentDialogLiveCherishBinding>inflateInternal(inflater, R.layout.fragment_dialog_live_cherish, null, false, component);
  }

  public static FragmentDialogLiveCherishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialogLiveCherishBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDialogLiveCherishBinding)bind(component, view, R.layout.fragment_dialog_live_cherish);
  }
}
