package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public abstract class KeywordBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llLineFirst;

  @NonNull
  public final View searchHistoryClear;

  @NonNull
  public final FrameLayout searchHistoryFb1;

  @NonNull
  public final FrameLayout searchHistoryFb2;

  @NonNull
  public final CheckBox searchHistoryMore;

  @NonNull
  public final TextView searchHistoryTv;

  @Bindable
  protected OnClickListener mHandler;

  protected KeywordBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llLineFirst, View searchHistoryClear, FrameLayout searchHistoryFb1, FrameLayout searchHistoryFb2, CheckBox searchHistoryMore, TextView searchHistoryTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llLineFirst = llLineFirst;
    this.searchHistoryClear = searchHistoryClear;
    this.searchHistoryFb1 = searchHistoryFb1;
    this.searchHistoryFb2 = searchHistoryFb2;
    this.searchHistoryMore = searchHistoryMore;
    this.searchHistoryTv = searchHistoryTv;
  }

  public abstract void setHandler(@Nullable OnClickListener handler);

  @Nullable
  public OnClickListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static KeywordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static KeywordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<KeywordBinding>inflateInternal(inflater, R.layout.fr_keyword, root, attachToRoot, component);
  }

  @NonNull
  public static KeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KeywordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<KeywordBinding>inflateInternal(inflater, R.layout.fr_keyword, null, false, component);
  }

  public static KeywordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KeywordBinding bind(@NonNull View view, @Nullable Object component) {
    return (KeywordBinding)bind(component, view, R.layout.fr_keyword);
  }
}
