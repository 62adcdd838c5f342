package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bindings.BR;
import com.km.core.view.RoundImageView1;
import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.guide.GuidePopView;

public class DialogLiveLinkStateBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView1 ivAnchor;

  @NonNull
  public final GuidePopView ivConnecting;

  @NonNull
  public final ImageView ivMe;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvLinking;

  @NonNull
  public final TextView tvOperation;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final View waiting;

  @Bindable
  protected OnClickListener mClickListener;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvCountdown, 1);
    sViewsWithIds.put(R.id.tvLinking, 2);
    sViewsWithIds.put(R.id.tv_tip, 3);
    sViewsWithIds.put(R.id.waiting, 4);
    sViewsWithIds.put(R.id.ivAnchor, 5);
    sViewsWithIds.put(R.id.ivMe, 6);
    sViewsWithIds.put(R.id.tvOperation, 7);
    sViewsWithIds.put(R.id.ivConnecting, 8);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public DialogLiveLinkStateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private DialogLiveLinkStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.ivAnchor = (RoundImageView1) bindings[5];
    this.ivConnecting = (GuidePopView) bindings[8];
    this.ivMe = (ImageView) bindings[6];
    this.tvCountdown = (TextView) bindings[1];
    this.tvLinking = (TextView) bindings[2];
    this.tvOperation = (TextView) bindings[7];
    this.tvTip = (TextView) bindings[3];
    this.waiting = (View) bindings[4];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
    if (BR.clickListener == variableId) {
      setClickListener((OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClickListener(@Nullable OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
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
    OnClickListener clickListener = mClickListener;

    if ((dirtyFlags & 0x3L) != 0) {
      this.tvOperation.setOnClickListener(clickListener);
    }
  }

  @NonNull
  public static DialogLiveLinkStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogLiveLinkStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLiveLinkStateBinding>inflateInternal(inflater, R.layout.dialog_live_link_state, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLiveLinkStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLiveLinkStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogLiveLinkStateBinding>inflateInternal(inflater, R.layout.dialog_live_link_state, null, false, component);
  }

  public static DialogLiveLinkStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLiveLinkStateBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogLiveLinkStateBinding)bind(component, view, R.layout.dialog_live_link_state);
  }
}
