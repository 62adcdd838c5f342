package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.BR;
import com.km.core.view.HSingTextXView;
import com.km.core.view.LoadingDialogView;
import com.km.core.view.RoundImageView1;
import com.km.live.R;

public class ActivityLiveRoomSettingBindingImpl extends ActivityLiveRoomSettingBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tool_bar, 1);
    sViewsWithIds.put(R.id.item_cover, 2);
    sViewsWithIds.put(R.id.cover, 3);
    sViewsWithIds.put(R.id.coverLabel, 4);
    sViewsWithIds.put(R.id.item_topic, 5);
    sViewsWithIds.put(R.id.tvLiveTopicTitle, 6);
    sViewsWithIds.put(R.id.tvTopic, 7);
    sViewsWithIds.put(R.id.ivTopicArrow, 8);
    sViewsWithIds.put(R.id.item_label, 9);
    sViewsWithIds.put(R.id.tvLiveLabelTitle, 10);
    sViewsWithIds.put(R.id.tvRoomLabel, 11);
    sViewsWithIds.put(R.id.ivLabelArrow, 12);
    sViewsWithIds.put(R.id.item_anchor, 13);
    sViewsWithIds.put(R.id.ivAnchor, 14);
    sViewsWithIds.put(R.id.item_room_id, 15);
    sViewsWithIds.put(R.id.tvRoomId, 16);
    sViewsWithIds.put(R.id.loadingView, 17);
    sViewsWithIds.put(R.id.itemBlackBlock, 18);
    sViewsWithIds.put(R.id.itemManager, 19);
    sViewsWithIds.put(R.id.itemPxSetting, 20);
    sViewsWithIds.put(R.id.itemStageAssist, 21);
    sViewsWithIds.put(R.id.tvPx, 22);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1;

  public ActivityLiveRoomSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }

  private ActivityLiveRoomSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RoundImageView1) bindings[3]
        , (TextView) bindings[4]
        , (ConstraintLayout) bindings[13]
        , (View) bindings[18]
        , (ConstraintLayout) bindings[2]
        , (ConstraintLayout) bindings[9]
        , (View) bindings[19]
        , (View) bindings[20]
        , (ConstraintLayout) bindings[15]
        , (View) bindings[21]
        , (ConstraintLayout) bindings[5]
        , (RoundImageView1) bindings[14]
        , (ImageView) bindings[12]
        , (ImageView) bindings[8]
        , (LoadingDialogView) bindings[17]
        , (View) bindings[1]
        , (HSingTextXView) bindings[10]
        , (HSingTextXView) bindings[6]
        , (TextView) bindings[22]
        , (HSingTextXView) bindings[16]
        , (HSingTextXView) bindings[11]
        , (HSingTextXView) bindings[7]);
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
    if (BR.clickListener == variableId) {
      setClickListener((OnClickListener) variable);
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
      this.itemBlackBlock.setOnClickListener(clickListener);
      this.itemManager.setOnClickListener(clickListener);
    }
  }
}
