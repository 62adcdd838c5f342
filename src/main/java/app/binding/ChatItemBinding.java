/*
 * Concrete binding whose root is a RelativeLayout. The public constructor asks
 * ViewDataBinding.mapBindings to walk the root and place each view whose id is listed in
 * sViewsWithIds into a 14-slot array. The private constructor then casts those slots into the
 * base-class fields. There are no variables or observed fields, so the only state is mDirtyFlags,
 * which the constructor, invalidateAll and executeBindings move between pending and clear under
 * the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.km.core.R;
import com.km.core.composewidget.user_widget.guard_level.GuardLevelView;
import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.function.fans.icon.WelviLioIconView;
import com.km.core.view.HSingTextXView;
import com.km.core.view.vip.VipIconView;

public class ChatItemBinding extends AbstractChatItemBinding {

  /**
   * Null because this layout has no included sub-layouts for mapBindings to resolve.
   */
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  /**
   * Maps view resource ids to slot indexes in the array mapBindings returns; the index decides
   * which cast and field each view reaches.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root. Snake-case ids such as v_divider, tv_content_fy and btn_translate fill
    // camel-case fields. tvGuardLevel and tvWelviLio feed guardLevel and welviLioIcon.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.frame, 1);
    sViewsWithIds.put(R.id.userHead, 2);
    sViewsWithIds.put(R.id.clContent, 3);
    sViewsWithIds.put(R.id.tvNick, 4);
    sViewsWithIds.put(R.id.clIcon, 5);
    sViewsWithIds.put(R.id.tvGuardLevel, 6);
    sViewsWithIds.put(R.id.tvWelviLio, 7);
    sViewsWithIds.put(R.id.vipIcon, 8);
    sViewsWithIds.put(R.id.tvText, 9);
    sViewsWithIds.put(R.id.v_divider, 10);
    sViewsWithIds.put(R.id.tv_content_fy, 11);
    sViewsWithIds.put(R.id.btn_translate, 12);
    sViewsWithIds.put(R.id.img_translate, 13);
  }

  @NonNull
  private final RelativeLayout mRootView;

  /**
   * Starts at -1L, every bit set, so hasPendingBindings reports true from the moment the object
   * exists.
   */
  private long mDirtyFlags = -1L;

  public ChatItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size, 14, is the root slot plus the thirteen mapped ids, one more than the highest
    // index, 13.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Nothing is stored, and every id yields true.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0 nothing is observed, so no field change ever schedules a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so executing bindings only clears the pending state.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // For example, the constructor's invalidateAll leaves 0x1, so this returns true; after
    // executeBindings sets 0 it returns false until invalidateAll runs again.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The pending bit is set under the lock before requestRebind, so a concurrent
      // hasPendingBindings already sees the work.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  private ChatItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                          @NonNull Object[] bindings) {
    // Slots follow sViewsWithIds. R.id.btn_translate is slot 12, so bindings[12] is cast to
    // FrameLayout and becomes btnTranslate. A view of another class at that id makes the cast
    // throw ClassCastException.
    super(bindingComponent, root, 0
    , (FrameLayout) bindings[12]
    , (ConstraintLayout) bindings[3]
    , (ConstraintLayout) bindings[5]
    , (ImageView) bindings[1]
    , (ImageView) bindings[13]
    , (TextView) bindings[11]
    , (WelviLioIconView) bindings[7]
    , (GuardLevelView) bindings[6]
    , (HSingTextXView) bindings[4]
    , (TextView) bindings[9]
    , (UserHeadView) bindings[2]
    , (View) bindings[10]
    , (VipIconView) bindings[8]
    );
    this.mRootView = (RelativeLayout) bindings[0];
    this.mRootView.setTag(null);
    // Records this binding on the root view so it can later be found from that view.
    setRootTag(root);
    // Replaces the initial -1L with 0x1 and requests the first rebind.
    invalidateAll();
  }

}
