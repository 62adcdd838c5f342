/*
 * Binds a chat input row. The constructor maps the inflated tree into a four-slot array, hands the
 * three id'd views to ChatInputBarBinding and keeps the ConstraintLayout root itself. No variables
 * or observable fields are bound, so the dirty flag only records that a pass was requested:
 * invalidateAll sets bit 0x1, executeBindings clears it, and hasPendingBindings reports it.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.km.live.R;

public class ChatBottomBarBinding extends ChatInputBarBinding {

    @Nullable private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes
;    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings uses this table to put each view found by id into the given slot; slot 0 has
        // no entry because it holds the root.
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow id order here, while the base constructor takes chatBottombarAction first.
        // Both orders must be kept in step.
        sViewsWithIds.put(R.id.chat_emoji_btn, 1);
        sViewsWithIds.put(R.id.chat_bottombar_edit, 2);
        sViewsWithIds.put(R.id.chat_bottombar_action, 3);
    }
    // views
    @NonNull private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // runtime
    @NonNull private long mDirtyFlags = -1;

    public ChatBottomBarBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // 4 is the slot count: the root at 0 plus the three id'd views at 1 to 3.
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }
    private ChatBottomBarBinding(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        // The casts pick slots 3, 2 and 1 to match the parameter order chatBottombarAction, chatBottombarEdit,
        // chatEmojiBtn.
        super(component, root, 0
            , (android.widget.TextView) bindings[3] // chatBottombarAction
            , (com.km.core.view.emoji.EmojiEditText) bindings[2] // chatBottombarEdit
            , (android.widget.ImageView) bindings[1] // chatEmojiBtn
            );
        // Slot 0 is cast to ConstraintLayout, so the layout root must be that type or this throws
        // ClassCastException.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared once mapping is done, and setRootTag then records this binding
        // on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, because it schedules the first rebind.
        invalidateAll();
    }
    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and stores nothing; this class holds no variable fields, and
        // executeBindings reads none.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, so a pass only clears the flag, which makes
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment is enough because 0x1 is the only flag this class uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
