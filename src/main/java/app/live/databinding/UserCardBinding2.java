/*
 * Binds a user card layout whose root is a ConstraintLayout and hands its avatar, nick text, label
 * row, guard level, user level and fans icon views to the parent binding. No variables are bound,
 * so the dirty flag only records whether the rebind requested by construction or invalidateAll has
 * run.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.guard_level.GuardLevelView;
import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.composewidget.user_widget.user_level.UserLevelTitleView;
import com.km.core.function.fans.icon.WelviLioIconView;
import com.km.core.view.HSingTextXView;
import com.km.live.R;

public class UserCardBinding2 extends AbstractWelviLioUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers index the array from mapBindings; slot 0 is the root, so the six ids fill
        // slots 1 to 6 and the array size passed below is 7.
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.nickLayout, 2);
        sViewsWithIds.put(R.id.labelLayout, 3);
        sViewsWithIds.put(R.id.tvGuardLevel, 4);
        sViewsWithIds.put(R.id.userLevel, 5);
        sViewsWithIds.put(R.id.fans_icon_view, 6);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts at -1 and is set to 1 by invalidateAll, so hasPendingBindings stays true until
     * executeBindings zeroes it.
     */
    private long mDirtyFlags = -1L;

    public UserCardBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, sViewsWithIds));
    }

    private UserCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pick views by slot, not in slot order: avatar 1, fans icon 6, label layout 3,
        // nick 2, guard level 4, user level 5. Moving an id to another slot above means changing
        // its cast here.
        super(bindingComponent, root, 0, (UserHeadView) bindings[1], (WelviLioIconView) bindings[6], (LinearLayout) bindings[3], (HSingTextXView) bindings[2], (GuardLevelView) bindings[4], (UserLevelTitleView) bindings[5]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bound variables: only the dirty flags are cleared.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
