package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.solrivo.R;

public abstract class RedEnvelopeRecordsBinding extends ViewDataBinding {
  @NonNull
  public final TextView countText;

  @NonNull
  public final View look;

  @NonNull
  public final Toolbar realToolBar;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final TextView sendBeanText;

  @NonNull
  public final TextView sendCoinText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final UserHeadView userInfoView;

  protected RedEnvelopeRecordsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView countText, View look, Toolbar realToolBar, RecyclerView recordList, TextView sendBeanText, TextView sendCoinText, TextView titleText, TextView totalText, UserHeadView userInfoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countText = countText;
    this.look = look;
    this.realToolBar = realToolBar;
    this.recordList = recordList;
    this.sendBeanText = sendBeanText;
    this.sendCoinText = sendCoinText;
    this.titleText = titleText;
    this.totalText = totalText;
    this.userInfoView = userInfoView;
  }

  @NonNull
  public static RedEnvelopeRecordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static RedEnvelopeRecordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<RedEnvelopeRecordsBinding>inflateInternal(inflater, R.layout.activity_red_envelope_records, root, attachToRoot, component);
  }

  @NonNull
  public static RedEnvelopeRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RedEnvelopeRecordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RedEnvelopeRecordsBinding>inflateInternal(inflater, R.layout.activity_red_envelope_records, null, false, component);
  }

  public static RedEnvelopeRecordsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RedEnvelopeRecordsBinding bind(@NonNull View view, @Nullable Object component) {
    return (RedEnvelopeRecordsBinding)bind(component, view, R.layout.activity_red_envelope_records);
  }
}
