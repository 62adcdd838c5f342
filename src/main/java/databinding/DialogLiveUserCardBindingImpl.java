package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.BR;
import com.km.core.composewidget.user_widget.anchor_level.AnchorLevelView;
import com.km.core.composewidget.user_widget.guard_level.GuardLevelView;
import com.km.core.composewidget.user_widget.user_level.UserLevelTitleView;
import com.km.core.view.PortraitView;
import com.km.live.R;

public class DialogLiveUserCardBindingImpl extends DialogLiveUserCardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.anchorLevelView, 1);
    sViewsWithIds.put(R.id.chatView, 2);
    sViewsWithIds.put(R.id.focusView, 3);
    sViewsWithIds.put(R.id.guardLevelView, 4);
    sViewsWithIds.put(R.id.portraitView, 5);
    sViewsWithIds.put(R.id.tvFocus, 6);
    sViewsWithIds.put(R.id.tvManager, 7);
    sViewsWithIds.put(R.id.tvNick, 8);
    sViewsWithIds.put(R.id.tvUserInfo, 9);
    sViewsWithIds.put(R.id.userLevelView, 10);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public DialogLiveUserCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private DialogLiveUserCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AnchorLevelView) bindings[1]
        , (FrameLayout) bindings[2]
        , (FrameLayout) bindings[3]
        , (GuardLevelView) bindings[4]
        , (PortraitView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (UserLevelTitleView) bindings[10]);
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
}
