/*
 * Binds a user row layout with an avatar, nickname, label row, guard and level views and an action
 * text, with no data variables. mapBindings fills a 7-slot array, slot 0 with the root and slots 1
 * to 6 by id. The private constructor hands slots 1 to 6 to UserItemBaseBinding in that class's
 * parameter order and keeps the root. The other methods only track whether a rebind is pending.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.guard_level.GuardLevelView;
import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.composewidget.user_widget.user_level.UserLevelTitleView;
import com.km.core.view.HSingTextXView;
import com.km.live.R;

public class UserItemBinding extends UserItemBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 6; for example R.id.avatar goes to slot 1 and becomes avatarView.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.nickLayout, 2);
        sViewsWithIds.put(R.id.labelLayout, 3);
        sViewsWithIds.put(R.id.tvGuardLevel, 4);
        sViewsWithIds.put(R.id.userLevel, 5);
        sViewsWithIds.put(R.id.action, 6);
    }
    /**
     * Non-zero until the first executeBindings, so hasPendingBindings starts out true.
     */
    private long mDirtyFlags = -1L;
    /**
     * Stores the root from slot 0; the base class has no field for it.
     */
    private final ConstraintLayout rootLayout;

    public UserItemBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots cover the root and the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for every id and keeps nothing, since the layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flag; the views receive no values.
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
        // Sets the flag to 1, then requestRebind schedules executeBindings to clear it.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private UserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in as 6, 1, 3, 2, 4, 5. Slot 2, the view with id nickLayout, is cast to
        // HSingTextXView and stored as nickView, so that view must have that type.
        super(bindingComponent, root, 0
                , (TextView) bindings[6], (UserHeadView) bindings[1]
                , (LinearLayout) bindings[3], (HSingTextXView) bindings[2], (GuardLevelView) bindings[4]
                , (UserLevelTitleView) bindings[5]);
        // Throws if the inflated root is not a ConstraintLayout.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty, with its first rebind requested.
        invalidateAll();
    }


}
