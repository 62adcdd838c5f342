package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.NickLayout;

public abstract class ItemAtBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAt;

  @NonNull
  public final UserHeadView ivPortrait;

  @NonNull
  public final NickLayout nickLayout;

  protected ItemAtBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivAt, UserHeadView ivPortrait, NickLayout nickLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAt = ivAt;
    this.ivPortrait = ivPortrait;
    this.nickLayout = nickLayout;
  }

  @NonNull
  public static ItemAtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ItemAtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAtBinding>inflateInternal(inflater, R.layout.item_at, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAtBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemAtBinding>inflateInternal(inflater, R.layout.item_at, null, false, component);
  }

  public static ItemAtBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAtBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAtBinding)bind(component, view, R.layout.item_at);
  }
}
