package yj;

import com.km.core.view.PortraitView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;
import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.NickLayout;

public abstract class FragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final TextView coinsText;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final PortraitView headView;

  @NonNull
  public final LoadingDialogView loadingView;

  @NonNull
  public final TextView missionText;

  @NonNull
  public final View myInfoDivider;

  @NonNull
  public final ConstraintLayout myInfoLayout;

  @NonNull
  public final NickLayout nickLayout;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HSingSwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView sendGiftText;

  @NonNull
  public final ConstraintLayout userRankLayout;

  protected FragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView coinIcon, TextView coinsText, EmptyView emptyView, PortraitView headView, LoadingDialogView loadingView, TextView missionText, View myInfoDivider, ConstraintLayout myInfoLayout, NickLayout nickLayout, TextView rankText, RecyclerView recyclerView, HSingSwipeRefreshLayout refreshLayout, TextView sendGiftText, ConstraintLayout userRankLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coinIcon = coinIcon;
    this.coinsText = coinsText;
    this.emptyView = emptyView;
    this.headView = headView;
    this.loadingView = loadingView;
    this.missionText = missionText;
    this.myInfoDivider = myInfoDivider;
    this.myInfoLayout = myInfoLayout;
    this.nickLayout = nickLayout;
    this.rankText = rankText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.sendGiftText = sendGiftText;
    this.userRankLayout = userRankLayout;
  }

  @NonNull
  public static FragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBinding>inflateInternal(inflater, R.layout.fragment_live_audience, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentBinding>inflateInternal(inflater, R.layout.fragment_live_audience, null, false, component);
  }

  public static FragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBinding)bind(component, view, R.layout.fragment_live_audience);
  }
}
