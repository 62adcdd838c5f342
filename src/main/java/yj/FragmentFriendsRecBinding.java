package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.LoadingTextView;

public abstract class FragmentFriendsRecBinding extends ViewDataBinding {
  @NonNull
  public final LoadingTextView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentFriendsRecBinding(Object _bindingComponent, View _root, int _localFieldCount, LoadingTextView loadingView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentFriendsRecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentFriendsRecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFriendsRecBinding>inflateInternal(inflater, R.layout.fragment_friends_rec, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFriendsRecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFriendsRecBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentFriendsRecBinding>inflateInternal(inflater, R.layout.fragment_friends_rec, null, false, component);
  }

  public static FragmentFriendsRecBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFriendsRecBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFriendsRecBinding)bind(component, view, R.layout.fragment_friends_rec);
  }
}
