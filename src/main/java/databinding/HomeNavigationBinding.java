package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public abstract class HomeNavigationBinding extends ViewDataBinding {
  @NonNull
  public final TextView navFocus;

  @NonNull
  public final TextView navMain;

  @NonNull
  public final TextView navMine;

  @NonNull
  public final TextView navMore;

  @NonNull
  public final TextView navNews;

  @NonNull
  public final ImageView navSvga;

  @NonNull
  public final View unread;

  @Bindable
  protected OnClickListener mClickListener;

  protected HomeNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView navFocus, TextView navMain, TextView navMine, TextView navMore, TextView navNews, ImageView navSvga, View unread) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navFocus = navFocus;
    this.navMain = navMain;
    this.navMine = navMine;
    this.navMore = navMore;
    this.navNews = navNews;
    this.navSvga = navSvga;
    this.unread = unread;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static HomeNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static HomeNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<HomeNavigationBinding>inflateInternal(inflater, R.layout.layout_bottom_navigation, root, attachToRoot, component);
  }

  @NonNull
  public static HomeNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HomeNavigationBinding>inflateInternal(inflater, R.layout.layout_bottom_navigation, null, false, component);
  }

  public static HomeNavigationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeNavigationBinding bind(@NonNull View view, @Nullable Object component) {
    return (HomeNavigationBinding)bind(component, view, R.layout.layout_bottom_navigation);
  }
}
