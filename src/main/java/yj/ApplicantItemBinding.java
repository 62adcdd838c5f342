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
import com.quavovo.solrivo.widgets.views.NickLayout;
import com.quavovo.solrivo.widgets.views.HeadPortraitView;

public abstract class ApplicantItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView indexText;

  @NonNull
  public final NickLayout nickView;

  @NonNull
  public final HeadPortraitView userView;

  protected ApplicantItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView indexText, NickLayout nickView, HeadPortraitView userView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indexText = indexText;
    this.nickView = nickView;
    this.userView = userView;
  }

  @NonNull
  public static ApplicantItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ApplicantItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ApplicantItemBinding>inflateInternal(inflater, R.layout.item_live_applicant, root, attachToRoot, component);
  }

  @NonNull
  public static ApplicantItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ApplicantItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ApplicantItemBinding>inflateInternal(inflater, R.layout.item_live_applicant, null, false, component);
  }

  public static ApplicantItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ApplicantItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ApplicantItemBinding)bind(component, view, R.layout.item_live_applicant);
  }
}
