package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import bindings.BR;
import com.km.solrivo.R;
import com.quavovo.solrivo.group.gift.GiftPollView;
import com.quavovo.solrivo.group.gift.rate.RateGiftCreateGuideView;
import com.quavovo.solrivo.live.views.ComboView;
import com.quavovo.solrivo.live.views.LiveSelectGiftView;

public class LayoutDialogLiveSendGiftBinding extends ViewDataBinding {
  @NonNull
  public final TextView awardPoolTv;

  @NonNull
  public final ConstraintLayout clGiftNeonInput;

  @NonNull
  public final ConstraintLayout clTakingTreasure;

  @NonNull
  public final TextView dismissBtn;

  @NonNull
  public final GiftInputBottomBinding giftInputBottom;

  @NonNull
  public final GiftPollView giftPoll;

  @NonNull
  public final GiftUserLayoutBinding giftUserLayout;

  @NonNull
  public final TextView htvAwardNumber;

  @NonNull
  public final ImageView ivGiftNeonSend;

  @NonNull
  public final EditText neonInput;

  @NonNull
  public final EditText neonInputFocus;

  @NonNull
  public final RateGiftCreateGuideView rateGuideView;

  @NonNull
  public final LiveSelectGiftView selectGiftView;

  @NonNull
  public final TextView sendGiftBtn;

  @NonNull
  public final ComboView sendingView;

  @NonNull
  public final View spoofDes;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(17);
    sIncludes.setIncludes(0,
        new String[] {"layout_send_gift_user_info", "layout_send_gift_bottom"},
        new int[] {15, 16},
        new int[] {R.layout.layout_send_gift_user_info, R.layout.layout_send_gift_bottom});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.spoofDes, 1);
    sViewsWithIds.put(R.id.giftPoll, 2);
    sViewsWithIds.put(R.id.cl_taking_treasure, 3);
    sViewsWithIds.put(R.id.awardPoolTv, 4);
    sViewsWithIds.put(R.id.htvAwardNumber, 5);
    sViewsWithIds.put(R.id.neonInput, 6);
    sViewsWithIds.put(R.id.selectGiftView, 7);
    sViewsWithIds.put(R.id.clGiftNeonInput, 8);
    sViewsWithIds.put(R.id.rateGuideView, 9);
    sViewsWithIds.put(R.id.sendingView, 10);
    sViewsWithIds.put(R.id.neonInputFocus, 11);
    sViewsWithIds.put(R.id.iv_gift_neon_send, 12);
    sViewsWithIds.put(R.id.cl_send_gift_root, 13);
    sViewsWithIds.put(R.id.bottom_layout_send_gift_tv, 14);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public LayoutDialogLiveSendGiftBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private LayoutDialogLiveSendGiftBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.awardPoolTv = (TextView) bindings[4];
    this.clGiftNeonInput = (ConstraintLayout) bindings[8];
    this.clTakingTreasure = (ConstraintLayout) bindings[3];
    this.dismissBtn = (TextView) bindings[13];
    this.giftInputBottom = (GiftInputBottomBinding) bindings[16];
    this.giftPoll = (GiftPollView) bindings[2];
    this.giftUserLayout = (GiftUserLayoutBinding) bindings[15];
    this.htvAwardNumber = (TextView) bindings[5];
    this.ivGiftNeonSend = (ImageView) bindings[12];
    this.neonInput = (EditText) bindings[6];
    this.neonInputFocus = (EditText) bindings[11];
    this.rateGuideView = (RateGiftCreateGuideView) bindings[9];
    this.selectGiftView = (LiveSelectGiftView) bindings[7];
    this.sendGiftBtn = (TextView) bindings[14];
    this.sendingView = (ComboView) bindings[10];
    this.spoofDes = (View) bindings[1];
    setContainedBinding(this.giftUserLayout);
    setContainedBinding(this.giftInputBottom);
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
    giftUserLayout.invalidateAll();
    giftInputBottom.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (giftUserLayout.hasPendingBindings()) {
      return true;
    }
    if (giftInputBottom.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    giftUserLayout.setLifecycleOwner(lifecycleOwner);
    giftInputBottom.setLifecycleOwner(lifecycleOwner);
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
    executeBindingsOn(giftUserLayout);
    executeBindingsOn(giftInputBottom);
  }

  @NonNull
  public static LayoutDialogLiveSendGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LayoutDialogLiveSendGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutDialogLiveSendGiftBinding>inflateInternal(inflater, R.layout.layout_dialog_live_send_gift, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDialogLiveSendGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDialogLiveSendGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutDialogLiveSendGiftBinding>inflateInternal(inflater, R.layout.layout_dialog_live_send_gift, null, false, component);
  }

  public static LayoutDialogLiveSendGiftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDialogLiveSendGiftBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutDialogLiveSendGiftBinding)bind(component, view, R.layout.layout_dialog_live_send_gift);
  }
}
