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
import androidx.recyclerview.widget.RecyclerView;

import com.km.solrivo.R;

public abstract class FragmentAudienceLiveEndBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final TextView tvNick;

  @Bindable
  protected OnClickListener mClickListener;

  protected FragmentAudienceLiveEndBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnFollow, ImageView ivAvatar, ImageView ivClose, RecyclerView rvRecommend, TextView tvNick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFollow = btnFollow;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.rvRecommend = rvRecommend;
    this.tvNick = tvNick;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static FragmentAudienceLiveEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentAudienceLiveEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAudienceLiveEndBinding>inflateInternal(inflater, R.layout.activity_live_end_audience, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAudienceLiveEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAudienceLiveEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentAudienceLiveEndBinding>inflateInternal(inflater, R.layout.activity_live_end_audience, null, false, component);
  }

  public static FragmentAudienceLiveEndBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAudienceLiveEndBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAudienceLiveEndBinding)bind(component, view, R.layout.activity_live_end_audience);
  }
}
