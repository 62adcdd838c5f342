package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.BR;
import com.km.solrivo.R;
import com.quavovo.solrivo.live.bean.AnchorRank;

public class FrLiveRankBinding2 extends FrLiveRankBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutUser, 1);
    sViewsWithIds.put(R.id.tvNick, 2);
    sViewsWithIds.put(R.id.lyInfo, 3);
    sViewsWithIds.put(R.id.lyScore, 4);
    sViewsWithIds.put(R.id.tvEnter, 5);
    sViewsWithIds.put(R.id.bottom, 6);
    sViewsWithIds.put(R.id.ivRankEnter, 7);
    sViewsWithIds.put(R.id.ivLinkEnter, 8);
    sViewsWithIds.put(R.id.iv_close, 9);
    sViewsWithIds.put(R.id.ivRule, 10);
    sViewsWithIds.put(R.id.ivRank, 11);
    sViewsWithIds.put(R.id.flags, 12);
    sViewsWithIds.put(R.id.ivCurIcon, 13);
    sViewsWithIds.put(R.id.ivNextIcon, 14);
    sViewsWithIds.put(R.id.ivCurLevel, 15);
    sViewsWithIds.put(R.id.ivNextLevel, 16);
    sViewsWithIds.put(R.id.progressScore, 17);
    sViewsWithIds.put(R.id.tvScore, 18);
    sViewsWithIds.put(R.id.tvInviteNum, 19);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public FrLiveRankBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  private FrLiveRankBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[6]
        , (FrameLayout) bindings[12]
        , (ImageView) bindings[9]
        , (ImageView) bindings[13]
        , (ImageView) bindings[15]
        , (ImageView) bindings[8]
        , (ImageView) bindings[14]
        , (ImageView) bindings[16]
        , (ImageView) bindings[11]
        , (ImageView) bindings[7]
        , (ImageView) bindings[10]
        , (com.quavovo.solrivo.live.dialog.LiveRankUserLayout) bindings[1]
        , (ConstraintLayout) bindings[3]
        , (LinearLayout) bindings[4]
        , (ProgressBar) bindings[17]
        , (ImageView) bindings[5]
        , (TextView) bindings[19]
        , (TextView) bindings[2]
        , (TextView) bindings[18]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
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
    else if (BR.rank == variableId) {
      setRank((AnchorRank) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  public void setRank(@Nullable AnchorRank rank) {
    this.mRank = rank;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.rank);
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
    OnClickListener clickListener = mClickListener;

    if ((dirtyFlags & 0x5L) != 0) {
      this.ivClose.setOnClickListener(clickListener);
      this.ivRule.setOnClickListener(clickListener);
      this.ivRank.setOnClickListener(clickListener);
      this.ivRankEnter.setOnClickListener(clickListener);
      this.ivLinkEnter.setOnClickListener(clickListener);
    }
  }
}
