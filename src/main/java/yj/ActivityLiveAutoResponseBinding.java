package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public abstract class ActivityLiveAutoResponseBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContent;

  @NonNull
  public final Toolbar realToolBar;

  @NonNull
  public final TextView tvCount;

  protected ActivityLiveAutoResponseBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etContent, Toolbar realToolBar, TextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.realToolBar = realToolBar;
    this.tvCount = tvCount;
  }

  @NonNull
  public static ActivityLiveAutoResponseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityLiveAutoResponseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveAutoResponseBinding>inflateInternal(inflater, R.layout.activity_live_auto_response, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLiveAutoResponseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveAutoResponseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveAutoResponseBinding>inflateInternal(inflater, R.layout.activity_live_auto_response, null, false, component);
  }

  public static ActivityLiveAutoResponseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLiveAutoResponseBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLiveAutoResponseBinding)bind(component, view, R.layout.activity_live_auto_response);
  }
}
