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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bindings.BR;
import com.km.solrivo.R;

public class ActivityLiveEndAnchorBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnBackHome;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivSnapshot;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final Toolbar realToolBar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvIncome;

  @NonNull
  public final TextView tvLiveTimes;

  @NonNull
  public final TextView tvNewFans;

  @NonNull
  public final TextView tvUsers;

  @Bindable
  protected OnClickListener mClickListener;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.real_tool_bar, 1);
    sViewsWithIds.put(R.id.ivSnapshot, 2);
    sViewsWithIds.put(R.id.ivAvatar, 3);
    sViewsWithIds.put(R.id.tvLiveTimes, 4);
    sViewsWithIds.put(R.id.tv_duration, 5);
    sViewsWithIds.put(R.id.tvUsers, 6);
    sViewsWithIds.put(R.id.tvNewFans, 7);
    sViewsWithIds.put(R.id.tvIncome, 8);
    sViewsWithIds.put(R.id.layout_top, 9);
    sViewsWithIds.put(R.id.btnBackHome, 10);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public ActivityLiveEndAnchorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ActivityLiveEndAnchorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.btnBackHome = (TextView) bindings[10];
    this.ivAvatar = (ImageView) bindings[3];
    this.ivSnapshot = (ImageView) bindings[2];
    this.layoutTop = (ConstraintLayout) bindings[9];
    this.realToolBar = (Toolbar) bindings[1];
    this.tvDuration = (TextView) bindings[5];
    this.tvIncome = (TextView) bindings[8];
    this.tvLiveTimes = (TextView) bindings[4];
    this.tvNewFans = (TextView) bindings[7];
    this.tvUsers = (TextView) bindings[6];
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
      this.btnBackHome.setOnClickListener(clickListener);
    }
  }

  @NonNull
  public static ActivityLiveEndAnchorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityLiveEndAnchorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveEndAnchorBinding>inflateInternal(inflater, R.layout.activity_live_end_anchor, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLiveEndAnchorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveEndAnchorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveEndAnchorBinding>inflateInternal(inflater, R.layout.activity_live_end_anchor, null, false, component);
  }

  public static ActivityLiveEndAnchorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLiveEndAnchorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLiveEndAnchorBinding)bind(component, view, R.layout.activity_live_end_anchor);
  }
}
