package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.BR;
import com.km.core.view.MedalLayout;
import com.km.core.view.PortraitView;
import com.km.core.view.WrapSVGAImageView;
import com.km.solrivo.R;
import com.quavovo.solrivo.model.LRoomUserInfo;
import com.quavovo.solrivo.widgets.views.NickLayout;
import com.quavovo.solrivo.widgets.views.UidView;
import yj.LiveUserCardDialogBinding;

public class LayoutLiveUserCardDialogBinding extends LiveUserCardDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cardBg, 1);
    sViewsWithIds.put(R.id.actionLayout, 2);
    sViewsWithIds.put(R.id.contentRlayout, 3);
    sViewsWithIds.put(R.id.tvArea, 4);
    sViewsWithIds.put(R.id.ivCardDecor, 5);
    sViewsWithIds.put(R.id.tvDetailLabel, 6);
    sViewsWithIds.put(R.id.tvShellLabel, 7);
    sViewsWithIds.put(R.id.tvGiftLabel, 8);
    sViewsWithIds.put(R.id.nickLayout, 9);
    sViewsWithIds.put(R.id.tvDetail, 10);
    sViewsWithIds.put(R.id.tvShellCount, 11);
    sViewsWithIds.put(R.id.tvGiftCount, 12);
    sViewsWithIds.put(R.id.kroom_card_manager_tv, 13);
    sViewsWithIds.put(R.id.userTagView, 14);
    sViewsWithIds.put(R.id.iv_user_space_chat, 15);
    sViewsWithIds.put(R.id.rl_focus, 16);
    sViewsWithIds.put(R.id.kroom_card_avatar_riv, 17);
    sViewsWithIds.put(R.id.uidView, 18);
    sViewsWithIds.put(R.id.tvFocus, 19);
    sViewsWithIds.put(R.id.total_rlayout, 20);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public LayoutLiveUserCardDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }

  private LayoutLiveUserCardDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[2]
        , (WrapSVGAImageView) bindings[1]
        , (View) bindings[3]
        , (ImageView) bindings[5]
        , (TextView) bindings[15]
        , (PortraitView) bindings[17]
        , (TextView) bindings[13]
        , (NickLayout) bindings[9]
        , (RelativeLayout) bindings[16]
        , (View) bindings[20]
        , (TextView) bindings[4]
        , (TextView) bindings[10]
        , (TextView) bindings[6]
        , (TextView) bindings[19]
        , (TextView) bindings[12]
        , (TextView) bindings[8]
        , (TextView) bindings[11]
        , (TextView) bindings[7]
        , (UidView) bindings[18]
        , (MedalLayout) bindings[14]);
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
    if (BR.handler == variableId) {
      setHandler((OnClickListener) variable);
    }
    else if (BR.userInfo == variableId) {
      setUserInfo((LRoomUserInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHandler(@Nullable OnClickListener handler) {
    this.mHandler = handler;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.handler);
    super.requestRebind();
  }

  @Override
  public void setUserInfo(@Nullable LRoomUserInfo userInfo) {
    this.mUserInfo = userInfo;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.userInfo);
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
    OnClickListener handler = mHandler;

    if ((dirtyFlags & 0x5L) != 0) {
      this.ivUserSpaceChat.setOnClickListener(handler);
      this.totalRlayout.setOnClickListener(handler);
      this.kroomCardAvatarRiv.setOnClickListener(handler);
      this.rlFocus.setOnClickListener(handler);
      this.kroomCardManagerTv.setOnClickListener(handler);
    }
  }
}
