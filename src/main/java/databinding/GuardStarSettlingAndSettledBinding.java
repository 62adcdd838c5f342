package databinding;

import android.util.SparseIntArray;
import android.view.View;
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
import com.km.core.view.HSingTextXView;
import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.HeadPortraitView;
import com.quavovo.solrivo.widgets.views.LoadingTextView;

public class GuardStarSettlingAndSettledBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clGuardBottom;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final HeadPortraitView headPortrait;

  @NonNull
  public final LoadingTextView loadingView;

  @NonNull
  public final HSingTextXView nameText;

  @NonNull
  public final HSingSwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvStars;

  @NonNull
  public final TextView tvFirstDiscount;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvRules;

  @NonNull
  public final TextView tvToBeGuard;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.clGuardBottom, 1);
    sViewsWithIds.put(R.id.emptyView, 2);
    sViewsWithIds.put(R.id.hp_guard_star, 3);
    sViewsWithIds.put(R.id.loadingView, 4);
    sViewsWithIds.put(R.id.nameText, 5);
    sViewsWithIds.put(R.id.refresh, 6);
    sViewsWithIds.put(R.id.rvStars, 7);
    sViewsWithIds.put(R.id.tvFirstDiscount, 8);
    sViewsWithIds.put(R.id.tvNum, 9);
    sViewsWithIds.put(R.id.iv_guard_star_question, 10);
    sViewsWithIds.put(R.id.tv_to_be_guard, 11);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public GuardStarSettlingAndSettledBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private GuardStarSettlingAndSettledBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.clGuardBottom = (ConstraintLayout) bindings[1];
    this.emptyView = (EmptyView) bindings[2];
    this.headPortrait = (HeadPortraitView) bindings[3];
    this.loadingView = (LoadingTextView) bindings[4];
    this.nameText = (HSingTextXView) bindings[5];
    this.refresh = (HSingSwipeRefreshLayout) bindings[6];
    this.rvStars = (RecyclerView) bindings[7];
    this.tvFirstDiscount = (TextView) bindings[8];
    this.tvNum = (TextView) bindings[9];
    this.tvRules = (TextView) bindings[10];
    this.tvToBeGuard = (TextView) bindings[11];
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
