/*
 * Binds a private chat message row. mapBindings fills a 9-slot array from the inflated view using
 * the id table in the static block, and the private constructor casts slots 1 to 8 into the
 * superclass fields and keeps slot 0 as the root. With no variables or observable fields, the only
 * state is mDirtyFlags, which invalidateAll sets to 1, executeBindings clears to 0 and
 * hasPendingBindings reads, each under the instance lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.view.HSingTextXView;
import com.km.tim.R;
import com.km.tim.ui.chat.holder.MsgPopupToolView;

public class PrivateChatItemBinding extends PrivateChatItemBaseBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  private final ConstraintLayout mboundView0;
  private long mDirtyFlags;

  public PrivateChatItemBinding(DataBindingComponent fc, View view) {
    this(fc, view, mapBindings(fc, view, 9, sIncludes, sViewsWithIds));
  }

  private PrivateChatItemBinding(DataBindingComponent fc, View view, Object[] data) {
    // Arguments follow the superclass parameter order. Slot 2 (clContent) goes to rootLayout, slot
    // 4 to clItemPrivateChatTextBubble and slot 8 to composeViewMsgPopup, and slot 1 (tv_time)
    // comes last for tvTime. Changing a slot number in the table means changing the index here as
    // well.
    super(fc, view, 0, (ConstraintLayout) data[2], (ConstraintLayout) data[4],
          (MsgPopupToolView) data[8], (UserHeadView) data[3], (HSingTextXView) data[5],
          (TextView) data[6], (TextView) data[7], (HSingTextXView) data[1]);
    this.mDirtyFlags = -1L;
    this.mboundView0 = (ConstraintLayout) data[0];
    // Clears the tag the root carried for mapBindings; setRootTag then attaches this binding to
    // the view.
    this.mboundView0.setTag(null);
    setRootTag(view);
    // Sets the flag to 1 and schedules a rebind, so hasPendingBindings is true until
    // executeBindings runs.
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
    // Keeps no value and returns true for any id.
    boolean handled = true;
    return handled;
  }


  static {
    // No included layouts, so only views of this layout are mapped.
    ViewDataBinding.IncludedLayouts includes = null;
    sIncludes = includes;
    // View ids mapped to their slot in the bound views array.
    SparseIntArray viewsWithIds = new SparseIntArray();
    int id = R.id.tv_time;
    viewsWithIds.put(id, 1);
    id = R.id.clContent;
    viewsWithIds.put(id, 2);
    id = R.id.item_private_chat_portrait;
    viewsWithIds.put(id, 3);
    id = R.id.cl_private_chat_text_bubble;
    viewsWithIds.put(id, 4);
    id = R.id.item_private_chat_text_bubble;
    viewsWithIds.put(id, 5);
    id = R.id.tvIntimacy;
    viewsWithIds.put(id, 6);
    id = R.id.tvShowGift;
    viewsWithIds.put(id, 7);
    id = R.id.compose_view_msg_popup;
    viewsWithIds.put(id, 8);
    sViewsWithIds = viewsWithIds;
  }
}
