package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;
import com.quavovo.solrivo.live.views.LiveChatInputView;

public abstract class LiveChatBinding extends ViewDataBinding {
  @NonNull
  public final LiveChatInputView chatInput;

  protected LiveChatBinding(Object _bindingComponent, View _root, int _localFieldCount, LiveChatInputView chatInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatInput = chatInput;
  }

  @NonNull
  public static LiveChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LiveChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LiveChatBinding>inflateInternal(inflater, R.layout.layout_live, root, attachToRoot, component);
  }

  @NonNull
  public static LiveChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LiveChatBinding>inflateInternal(inflater, R.layout.layout_live, null, false, component);
  }

  public static LiveChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveChatBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiveChatBinding)bind(component, view, R.layout.layout_live);
  }
}
