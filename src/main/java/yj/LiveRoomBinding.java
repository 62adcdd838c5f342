package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.quavovo.solrivo.live.views.LiveRoomLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.km.solrivo.R;

public abstract class LiveRoomBinding extends ViewDataBinding {
  @NonNull
  public final ViewStubProxy chatStub;

  @NonNull
  public final LiveRoomLayout container;

  @NonNull
  public final ViewStubProxy coverStub;

  protected LiveRoomBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewStubProxy chatStub, LiveRoomLayout container, ViewStubProxy coverStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatStub = chatStub;
    this.container = container;
    this.coverStub = coverStub;
  }

  @NonNull
  public static LiveRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LiveRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LiveRoomBinding>inflateInternal(inflater, R.layout.fragment_live_room, root, attachToRoot, component);
  }

  @NonNull
  public static LiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LiveRoomBinding>inflateInternal(inflater, R.layout.fragment_live_room, null, false, component);
  }

  public static LiveRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveRoomBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiveRoomBinding)bind(component, view, R.layout.fragment_live_room);
  }
}
