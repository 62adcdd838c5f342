/*
 * Binds an inflated chat input bar. The public constructor has mapBindings walk the view tree into
 * an 11-slot array, indexed by the id table built in the static block. The private constructor
 * then casts each slot and hands it to the superclass. No variables or observable fields are
 * bound, so mDirtyFlags only records whether a rebind is pending: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it, each under the instance lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.HSingTextXView;
import com.km.core.view.emoji.EmojiEditText;
import com.km.tim.R;

public class ChatInputBinding extends InputBarBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  /**
   * Root layout from slot 0, which has no entry in the id table below.
   */
  private final ConstraintLayout mboundView0;
  private long mDirtyFlags;

  public ChatInputBinding(DataBindingComponent fc, View view) {
    // The count of 11 covers the root at slot 0 plus the ids mapped to 1 through 10 in the static
    // block; an id added at slot 11 needs this count raised.
    this(fc, view, mapBindings(fc, view, 11, sIncludes, sViewsWithIds));
  }

  private ChatInputBinding(DataBindingComponent fc, View view, Object[] data) {
    // Arguments follow the superclass parameter order, not slot order. The first is slot 7
    // (chat_bottombar_action) as a TextView and the second is slot 3 (chat_bottombar_edit) as an
    // EmojiEditText. A cast that does not match the inflated view throws ClassCastException.
    super(fc, view, 0, (TextView) data[7], (EmojiEditText) data[3], (ImageView) data[5],
          (HSingTextXView) data[4], (ImageView) data[6], (ImageView) data[2], (ImageView) data[1],
          (ConstraintLayout) data[8], (ImageView) data[10], (TextView) data[9]);
    // Only transient, because invalidateAll at the end of the constructor leaves the flag at 1.
    this.mDirtyFlags = -1L;
    this.mboundView0 = (ConstraintLayout) data[0];
    this.mboundView0.setTag(null);
    setRootTag(view);
    invalidateAll();
  }


  /**
   * No views take bound values, so clearing the flag is the whole rebind, after which
   * hasPendingBindings returns false.
   */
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
    // Stores nothing and returns true for any id.
    boolean handled = true;
    return handled;
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  static {
    // With no included layouts, mapBindings fills slots only from views of this layout.
    ViewDataBinding.IncludedLayouts includes = null;
    sIncludes = includes;
    // View ids mapped to their slot in the bound views array.
    SparseIntArray viewsWithIds = new SparseIntArray();
    int id = R.id.chat_func;
    viewsWithIds.put(id, 1);
    id = R.id.chat_emoji_btn;
    viewsWithIds.put(id, 2);
    id = R.id.chat_bottombar_edit;
    viewsWithIds.put(id, 3);
    id = R.id.chat_bottombar_mic_input;
    viewsWithIds.put(id, 4);
    id = R.id.chat_bottombar_mic;
    viewsWithIds.put(id, 5);
    id = R.id.chat_bottombar_snap;
    viewsWithIds.put(id, 6);
    id = R.id.chat_bottombar_action;
    viewsWithIds.put(id, 7);
    id = R.id.clQuote;
    viewsWithIds.put(id, 8);
    id = R.id.tvQuote;
    viewsWithIds.put(id, 9);
    id = R.id.ivDeleteQuote;
    viewsWithIds.put(id, 10);
    sViewsWithIds = viewsWithIds;
  }
}
