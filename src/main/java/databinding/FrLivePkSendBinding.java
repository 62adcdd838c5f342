package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bindings.BR;
import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.guide.GuidePopView;
import yj.PkInviteSendBinding;

public class FrLivePkSendBinding extends PkInviteSendBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnClose, 1);
    sViewsWithIds.put(R.id.groupHadReceive, 2);
    sViewsWithIds.put(R.id.groupInviting, 3);
    sViewsWithIds.put(R.id.groupNormal, 4);
    sViewsWithIds.put(R.id.ivMe, 5);
    sViewsWithIds.put(R.id.ivOther, 6);
    sViewsWithIds.put(R.id.ivUser1, 7);
    sViewsWithIds.put(R.id.ivUser2, 8);
    sViewsWithIds.put(R.id.ivUser3, 9);
    sViewsWithIds.put(R.id.loadingView, 10);
    sViewsWithIds.put(R.id.lyInvite, 11);
    sViewsWithIds.put(R.id.lyReceive, 12);
    sViewsWithIds.put(R.id.rvInvite, 13);
    sViewsWithIds.put(R.id.tvCountdown, 14);
    sViewsWithIds.put(R.id.tvEmptyInvite, 15);
    sViewsWithIds.put(R.id.tvEmptyReceive, 16);
    sViewsWithIds.put(R.id.tvInviteCount, 17);
    sViewsWithIds.put(R.id.tvInviteNum, 18);
    sViewsWithIds.put(R.id.tvSendInvite, 19);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public FrLivePkSendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  private FrLivePkSendBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (Group) bindings[2]
        , (Group) bindings[3]
        , (Group) bindings[4]
        , (ImageView) bindings[5]
        , (ImageView) bindings[6]
        , (ImageView) bindings[7]
        , (ImageView) bindings[8]
        , (ImageView) bindings[9]
        , (GuidePopView) bindings[10]
        , (LinearLayout) bindings[11]
        , (LinearLayout) bindings[12]
        , (RecyclerView) bindings[13]
        , (TextView) bindings[14]
        , (TextView) bindings[15]
        , (TextView) bindings[16]
        , (TextView) bindings[17]
        , (TextView) bindings[18]
        , (TextView) bindings[19]);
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
      this.btnClose.setOnClickListener(clickListener);
      this.lyReceive.setOnClickListener(clickListener);
      this.tvSendInvite.setOnClickListener(clickListener);
      this.lyInvite.setOnClickListener(clickListener);
    }
  }
}
