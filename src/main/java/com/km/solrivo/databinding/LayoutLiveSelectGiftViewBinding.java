package com.km.solrivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.km.solrivo.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class LayoutLiveSelectGiftViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView giftInputPackIv;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  protected LayoutLiveSelectGiftViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView giftInputPackIv, MagicIndicator magicIndicator, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.giftInputPackIv = giftInputPackIv;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static LayoutLiveSelectGiftViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LayoutLiveSelectGiftViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutLiveSelectGiftViewBinding>inflateInternal(inflater, R.layout.layout_live_select_gift_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLiveSelectGiftViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLiveSelectGiftViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutLiveSelectGiftViewBinding>inflateInternal(inflater, R.layout.layout_live_select_gift_view, null, false, component);
  }

  public static LayoutLiveSelectGiftViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLiveSelectGiftViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutLiveSelectGiftViewBinding)bind(component, view, R.layout.layout_live_select_gift_view);
  }
}
