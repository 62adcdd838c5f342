package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.ChatInputLayout;
import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;
import com.km.solrivo.R;

public abstract class DialogMomentCommentsBinding extends ViewDataBinding {
  @NonNull
  public final LoadingDialogView A;

  @NonNull
  public final EmptyView B;

  @NonNull
  public final RecyclerView C;

  @NonNull
  public final TextView D;

  @NonNull
  public final View E;

  @NonNull
  public final View F;

  @NonNull
  public final ImageView x;

  @NonNull
  public final ChatInputLayout y;

  @NonNull
  public final HSingSwipeRefreshLayout z;

  protected DialogMomentCommentsBinding(Object _bindingComponent, View _root, int _localFieldCount, LoadingDialogView A, EmptyView B, RecyclerView C, TextView D, View E, View F, ImageView x, ChatInputLayout y, HSingSwipeRefreshLayout z) {
    super(_bindingComponent, _root, _localFieldCount);
    this.A = A;
    this.B = B;
    this.C = C;
    this.D = D;
    this.E = E;
    this.F = F;
    this.x = x;
    this.y = y;
    this.z = z;
  }

  @NonNull
  public static DialogMomentCommentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogMomentCommentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<DialogMomentCommentsBinding>inflateInternal(inflater, R.layout.dialog_moment_comments, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMomentCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMomentCommentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogMomentCommentsBinding>inflateInternal(inflater, R.layout.dialog_moment_comments, null, false, component);
  }

  public static DialogMomentCommentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMomentCommentsBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogMomentCommentsBinding)bind(component, view, R.layout.dialog_moment_comments);
  }
}
