package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.BR;
import com.km.solrivo.R;

public class DialogScreenRecordShareBinding extends yj.DialogScreenRecordShareBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvShareCircle, 1);
    sViewsWithIds.put(R.id.tvShareContent, 2);
    sViewsWithIds.put(R.id.videoView, 3);
    sViewsWithIds.put(R.id.tvWatermarkName, 4);
    sViewsWithIds.put(R.id.tvWatermarkUid, 5);
    sViewsWithIds.put(R.id.watermarkLayout, 6);
    sViewsWithIds.put(R.id.tv_duration, 7);
    sViewsWithIds.put(R.id.iv_close, 8);
    sViewsWithIds.put(R.id.tvSave, 9);
    sViewsWithIds.put(R.id.ivSave, 10);
    sViewsWithIds.put(R.id.tvShareVideo, 11);
    sViewsWithIds.put(R.id.ivShareVideo, 12);
    sViewsWithIds.put(R.id.tvShareToCircle, 13);
    sViewsWithIds.put(R.id.ivShareToCircle, 14);
    sViewsWithIds.put(R.id.tvShareLink, 15);
    sViewsWithIds.put(R.id.ivShareLink, 16);
    sViewsWithIds.put(R.id.tvShareUrl, 17);
    sViewsWithIds.put(R.id.ivShareUrl, 18);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public DialogScreenRecordShareBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private DialogScreenRecordShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[8]
        , (ImageView) bindings[10]
        , (ImageView) bindings[16]
        , (ImageView) bindings[14]
        , (ImageView) bindings[18]
        , (ImageView) bindings[12]
        , (TextView) bindings[7]
        , (TextView) bindings[9]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[15]
        , (TextView) bindings[13]
        , (TextView) bindings[17]
        , (TextView) bindings[11]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (VideoView) bindings[3]
        , (ConstraintLayout) bindings[6]);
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
      this.ivClose.setOnClickListener(clickListener);
      this.tvSave.setOnClickListener(clickListener);
      this.ivSave.setOnClickListener(clickListener);
      this.tvShareVideo.setOnClickListener(clickListener);
      this.ivShareVideo.setOnClickListener(clickListener);
      this.tvShareToCircle.setOnClickListener(clickListener);
      this.ivShareToCircle.setOnClickListener(clickListener);
      this.tvShareLink.setOnClickListener(clickListener);
      this.ivShareLink.setOnClickListener(clickListener);
      this.tvShareUrl.setOnClickListener(clickListener);
      this.ivShareUrl.setOnClickListener(clickListener);
      this.tvShareCircle.setOnClickListener(clickListener);
    }
  }
}
