package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bindings.BR;
import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;
import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.NickLayout;
import yj.FragmentBinding;

public class FragmentLiveAudienceBinding extends FragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.coinIcon, 1);
    sViewsWithIds.put(R.id.coinsText, 2);
    sViewsWithIds.put(R.id.emptyView, 3);
    sViewsWithIds.put(R.id.headView, 4);
    sViewsWithIds.put(R.id.loadingView, 5);
    sViewsWithIds.put(R.id.missionText, 6);
    sViewsWithIds.put(R.id.myInfoDivider, 7);
    sViewsWithIds.put(R.id.myInfoLayout, 8);
    sViewsWithIds.put(R.id.nickLayout, 9);
    sViewsWithIds.put(R.id.rankText, 10);
    sViewsWithIds.put(R.id.recyclerView, 11);
    sViewsWithIds.put(R.id.refreshLayout, 12);
    sViewsWithIds.put(R.id.sendGiftText, 13);
    sViewsWithIds.put(R.id.userRankLayout, 14);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public FragmentLiveAudienceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private FragmentLiveAudienceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (EmptyView) bindings[3]
        , (com.km.core.view.PortraitView) bindings[4]
        , (LoadingDialogView) bindings[5]
        , (TextView) bindings[6]
        , (View) bindings[7]
        , (ConstraintLayout) bindings[8]
        , (NickLayout) bindings[9]
        , (TextView) bindings[10]
        , (RecyclerView) bindings[11]
        , (HSingSwipeRefreshLayout) bindings[12]
        , (TextView) bindings[13]
        , (ConstraintLayout) bindings[14]);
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
