package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bindings.BR;
import com.km.core.view.WrapSVGAImageView;
import com.km.live.R;
import com.km.live.functions.LikeBubbleView;

public class LayoutLiveBottomLayoutBindingImpl extends LayoutLiveBottomLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.compose_view_game_play_bar, 1);
    sViewsWithIds.put(R.id.ivGame, 2);
    sViewsWithIds.put(R.id.ivKiss, 3);
    sViewsWithIds.put(R.id.ivRecharge, 4);
    sViewsWithIds.put(R.id.ivGift, 5);
    sViewsWithIds.put(R.id.compose_view_like_bubble, 6);
    sViewsWithIds.put(R.id.ivOneKissTips, 7);
    sViewsWithIds.put(R.id.dynamic_config_icon, 8);
    sViewsWithIds.put(R.id.firstRecharge, 9);
    sViewsWithIds.put(R.id.ivPk, 10);
    sViewsWithIds.put(R.id.lyPk, 11);
    sViewsWithIds.put(R.id.recyclerView, 12);
    sViewsWithIds.put(R.id.send_gift, 13);
    sViewsWithIds.put(R.id.tvCancelPk, 14);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1;

  public LayoutLiveBottomLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private LayoutLiveBottomLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ComposeView) bindings[1]
        , (LikeBubbleView) bindings[6]
        , (ImageView) bindings[8]
        , (View) bindings[9]
        , (ImageView) bindings[2]
        , (WrapSVGAImageView) bindings[5]
        , (WrapSVGAImageView) bindings[3]
        , (ImageView) bindings[7]
        , (ImageView) bindings[10]
        , (WrapSVGAImageView) bindings[4]
        , (ConstraintLayout) bindings[11]
        , (RecyclerView) bindings[12]
        , (View) bindings[13]
        , (TextView) bindings[14]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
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
    if (BR.isModeStart == variableId) {
      setIsModeStart((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIsModeStart(@Nullable Boolean isModeStart) {
    this.mIsModeStart = isModeStart;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.isModeStart);
    super.requestRebind();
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
