package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.HeadPortraitView;

public abstract class BeTreasureCandidateBinding extends ViewDataBinding {
  @NonNull
  public final HeadPortraitView headPortraitView;

  @NonNull
  public final TextView tvCandidate;

  protected BeTreasureCandidateBinding(Object _bindingComponent, View _root, int _localFieldCount, HeadPortraitView headPortraitView, TextView tvCandidate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headPortraitView = headPortraitView;
    this.tvCandidate = tvCandidate;
  }

  @NonNull
  public static BeTreasureCandidateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static BeTreasureCandidateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<BeTreasureCandidateBinding>inflateInternal(inflater, R.layout.dialog_be_treasure_candidate, root, attachToRoot, component);
  }

  @NonNull
  public static BeTreasureCandidateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BeTreasureCandidateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BeTreasureCandidateBinding>inflateInternal(inflater, R.layout.dialog_be_treasure_candidate, null, false, component);
  }

  public static BeTreasureCandidateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BeTreasureCandidateBinding bind(@NonNull View view, @Nullable Object component) {
    return (BeTreasureCandidateBinding)bind(component, view, R.layout.dialog_be_treasure_candidate);
  }
}
