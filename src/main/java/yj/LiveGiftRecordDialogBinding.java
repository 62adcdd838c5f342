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

public abstract class LiveGiftRecordDialogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvGiftRecord;

  @NonNull
  public final View stateView;

  protected LiveGiftRecordDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvGiftRecord, View stateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvGiftRecord = rvGiftRecord;
    this.stateView = stateView;
  }

  @NonNull
  public static LiveGiftRecordDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LiveGiftRecordDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LiveGiftRecordDialogBinding>inflateInternal(inflater, R.layout.layout_dialog_live_gift_record, root, attachToRoot, component);
  }

  @NonNull
  public static LiveGiftRecordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveGiftRecordDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LiveGiftRecordDialogBinding>inflateInternal(inflater, R.layout.layout_dialog_live_gift_record, null, false, component);
  }

  public static LiveGiftRecordDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveGiftRecordDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiveGiftRecordDialogBinding)bind(component, view, R.layout.layout_dialog_live_gift_record);
  }
}
