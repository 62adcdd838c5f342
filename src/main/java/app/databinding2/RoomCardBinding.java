package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.view.HSingTextXView;
import com.km.tim.R;

/**
 * Binding for a room card with eight id'd views and no variables.
 */
public class RoomCardBinding extends RoomCardBaseBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  private final ConstraintLayout mboundView0;
  private long mDirtyFlags;

  public RoomCardBinding(DataBindingComponent fc, View view) {
    // 9 slots: the root at 0 and ids at 1 to 8.
    this(fc, view, mapBindings(fc, view, 9, sIncludes, sViewsWithIds));
  }

  private RoomCardBinding(DataBindingComponent fc, View view, Object[] data) {
    // Arguments are in superclass parameter order, not slot order. Slot 8 (tvInfo) is passed for
    // the tvInfo parameter and slot 1 (tv_time) for tvTime. The two UserHeadViews go by id: slot 6
    // (userHeadView) to userHeadView and slot 2 (item_private_chat_portrait) to itemPrivateChatPortrait.
    super(fc, view, 0, (UserHeadView) data[6], (CardView) data[3], (ImageView) data[4],
          (ImageView) data[5], (TextView) data[8], (TextView) data[7], (HSingTextXView) data[1],
          (UserHeadView) data[2]);
    this.mDirtyFlags = -1L;
    this.mboundView0 = (ConstraintLayout) data[0];
    // Clears the tag mapBindings read from the root. setRootTag then attaches this binding to the
    // view.
    this.mboundView0.setTag(null);
    setRootTag(view);
    invalidateAll();
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields or variables: nothing to rebind.
      return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    }
  }


  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }


  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }


  @Override
  public boolean setVariable(int variableId, Object value) {
    boolean handled = true;
    return handled;
  }


  static {
    ViewDataBinding.IncludedLayouts includes = null;
    sIncludes = includes;
    // View ids mapped to their slot in the bound views array.
    SparseIntArray viewsWithIds = new SparseIntArray();
    // Slot numbers here must match the data[] indices in the constructor. Renumbering only one
    // side casts the wrong view.
    int id = R.id.tv_time;
    viewsWithIds.put(id, 1);
    id = R.id.item_private_chat_portrait;
    viewsWithIds.put(id, 2);
    id = R.id.item_private_chat_text_bubble;
    viewsWithIds.put(id, 3);
    id = R.id.ivRoomBg;
    viewsWithIds.put(id, 4);
    id = R.id.ivTag;
    viewsWithIds.put(id, 5);
    id = R.id.userHeadView;
    viewsWithIds.put(id, 6);
    id = R.id.tvNick;
    viewsWithIds.put(id, 7);
    id = R.id.tvInfo;
    viewsWithIds.put(id, 8);
    sViewsWithIds = viewsWithIds;
  }
}
