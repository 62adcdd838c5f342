package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.R;
import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;

public abstract class ActivityWinkTotalBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llTotal;

  @NonNull
  public final LoadingDialogView loadingView;

  @NonNull
  public final TextView receiveWinkTv;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HSingSwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView sendWinkTv;

  @NonNull
  public final View toolBar;

  @NonNull
  public final TextView tvReceiveWink;

  @NonNull
  public final TextView tvReceiveWinkText;

  @NonNull
  public final TextView tvSendWink;

  @NonNull
  public final TextView tvSendWinkText;

  protected ActivityWinkTotalBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout content, EmptyView emptyView, View line, LinearLayout llTotal, LoadingDialogView loadingView, TextView receiveWinkTv, RecyclerView recycler, RecyclerView recyclerView, HSingSwipeRefreshLayout refreshLayout, TextView sendWinkTv, View toolBar, TextView tvReceiveWink, TextView tvReceiveWinkText, TextView tvSendWink, TextView tvSendWinkText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.emptyView = emptyView;
    this.line = line;
    this.llTotal = llTotal;
    this.loadingView = loadingView;
    this.receiveWinkTv = receiveWinkTv;
    this.recycler = recycler;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.sendWinkTv = sendWinkTv;
    this.toolBar = toolBar;
    this.tvReceiveWink = tvReceiveWink;
    this.tvReceiveWinkText = tvReceiveWinkText;
    this.tvSendWink = tvSendWink;
    this.tvSendWinkText = tvSendWinkText;
  }

  @NonNull
  public static ActivityWinkTotalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityWinkTotalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWinkTotalBinding>inflateInternal(inflater, R.layout.activity_wink_total, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWinkTotalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWinkTotalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityWinkTotalBinding>inflateInternal(inflater, R.layout.activity_wink_total, null, false, component);
  }

  public static ActivityWinkTotalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWinkTotalBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWinkTotalBinding)bind(component, view, R.layout.activity_wink_total);
  }
}
