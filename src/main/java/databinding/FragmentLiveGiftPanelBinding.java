package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.live.R;

public abstract class FragmentLiveGiftPanelBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView x;

  protected FragmentLiveGiftPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView x) {
    super(_bindingComponent, _root, _localFieldCount);
    this.x = x;
  }

  @NonNull
  public static FragmentLiveGiftPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentLiveGiftPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLiveGiftPanelBinding>inflateInternal(inflater, R.layout.fragment_live_gift_panel, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLiveGiftPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveGiftPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentLiveGiftPanelBinding>inflateInternal(inflater, R.layout.fragment_live_gift_panel, null, false, component);
  }

  public static FragmentLiveGiftPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLiveGiftPanelBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLiveGiftPanelBinding)bind(component, view, R.layout.fragment_live_gift_panel);
  }
}
