package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.solrivo.R;

public abstract class LiveMoreFuncBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvFunc;

  @NonNull
  public final RecyclerView rvTools;

  @NonNull
  public final FrameLayout toolsContainer;

  @NonNull
  public final TextView tvBaseFunc;

  @NonNull
  public final TextView tvTools;

  protected LiveMoreFuncBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvFunc, RecyclerView rvTools, FrameLayout toolsContainer, TextView tvBaseFunc, TextView tvTools) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFunc = rvFunc;
    this.rvTools = rvTools;
    this.toolsContainer = toolsContainer;
    this.tvBaseFunc = tvBaseFunc;
    this.tvTools = tvTools;
  }

  @NonNull
  public static LiveMoreFuncBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LiveMoreFuncBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LiveMoreFuncBinding>inflateInternal(inflater, R.layout.layout_dialog_live_more_func, root, attachToRoot, component);
  }

  @NonNull
  public static LiveMoreFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveMoreFuncBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LiveMoreFuncBinding>inflateInternal(inflater, R.layout.layout_dialog_live_more_func, null, false, component);
  }

  public static LiveMoreFuncBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveMoreFuncBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiveMoreFuncBinding)bind(component, view, R.layout.layout_dialog_live_more_func);
  }
}
