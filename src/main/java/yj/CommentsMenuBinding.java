package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public abstract class CommentsMenuBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout lyRoot;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvReport;

  @Bindable
  protected OnClickListener mClickListener;

  protected CommentsMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout lyRoot, TextView tvCopy, TextView tvDel, TextView tvReply, TextView tvReport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lyRoot = lyRoot;
    this.tvCopy = tvCopy;
    this.tvDel = tvDel;
    this.tvReply = tvReply;
    this.tvReport = tvReport;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static CommentsMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static CommentsMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<CommentsMenuBinding>inflateInternal(inflater, R.layout.dialog_comments_menu, root, attachToRoot, component);
  }

  @NonNull
  public static CommentsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommentsMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CommentsMenuBinding>inflateInternal(inflater, R.layout.dialog_comments_menu, null, false, component);
  }

  public static CommentsMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommentsMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (CommentsMenuBinding)bind(component, view, R.layout.dialog_comments_menu);
  }
}
