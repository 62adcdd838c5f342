package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.RoundImageView1;
import com.km.solrivo.R;

public abstract class GiftUserLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout closeBtn;

  @NonNull
  public final RoundImageView1 userAvatarIv;

  @NonNull
  public final TextView userNickTv;

  protected GiftUserLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout closeBtn, RoundImageView1 userAvatarIv, TextView userNickTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.userAvatarIv = userAvatarIv;
    this.userNickTv = userNickTv;
  }

  @NonNull
  public static GiftUserLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static GiftUserLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<GiftUserLayoutBinding>inflateInternal(inflater, R.layout.layout_send_gift_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static GiftUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GiftUserLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GiftUserLayoutBinding>inflateInternal(inflater, R.layout.layout_send_gift_user_info, null, false, component);
  }

  public static GiftUserLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GiftUserLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (GiftUserLayoutBinding)bind(component, view, R.layout.layout_send_gift_user_info);
  }
}
