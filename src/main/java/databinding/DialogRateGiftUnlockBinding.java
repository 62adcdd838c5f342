package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bindings.BR;
import com.km.core.view.WrapSVGAImageView;
import com.km.solrivo.R;

public class DialogRateGiftUnlockBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final TextView tvCongrats;

  @NonNull
  public final TextView tvShowIt;

  @NonNull
  public final WrapSVGAImageView vAnimGift;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.vAnimGift, 1);
    sViewsWithIds.put(R.id.tvCongrats, 2);
    sViewsWithIds.put(R.id.ll_show_it, 3);
    sViewsWithIds.put(R.id.tv_show_it, 4);
    sViewsWithIds.put(R.id.iv_close, 5);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public DialogRateGiftUnlockBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private DialogRateGiftUnlockBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.ivClose = (ImageView) bindings[5];
    this.llGroup = (LinearLayout) bindings[3];
    this.tvCongrats = (TextView) bindings[2];
    this.tvShowIt = (TextView) bindings[4];
    this.vAnimGift = (WrapSVGAImageView) bindings[1];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static DialogRateGiftUnlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogRateGiftUnlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<DialogRateGiftUnlockBinding>inflateInternal(inflater, R.layout.dialog_rate_gift_unlock, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRateGiftUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRateGiftUnlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogRateGiftUnlockBinding>inflateInternal(inflater, R.layout.dialog_rate_gift_unlock, null, false, component);
  }

  public static DialogRateGiftUnlockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRateGiftUnlockBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogRateGiftUnlockBinding)bind(component, view, R.layout.dialog_rate_gift_unlock);
  }
}
