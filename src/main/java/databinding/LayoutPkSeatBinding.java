package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public abstract class LayoutPkSeatBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSeat;

  @NonNull
  public final TextView tvSeatNum;

  protected LayoutPkSeatBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivSeat, TextView tvSeatNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSeat = ivSeat;
    this.tvSeatNum = tvSeatNum;
  }

  @NonNull
  public static LayoutPkSeatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LayoutPkSeatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutPkSeatBinding>inflateInternal(inflater, R.layout.item_live_pk_seat, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPkSeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPkSeatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutPkSeatBinding>inflateInternal(inflater, R.layout.item_live_pk_seat, null, false, component);
  }

  public static LayoutPkSeatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPkSeatBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutPkSeatBinding)bind(component, view, R.layout.item_live_pk_seat);
  }
}
