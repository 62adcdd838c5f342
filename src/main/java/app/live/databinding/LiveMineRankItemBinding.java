/*
 * Binds a list-item layout whose mapped views are handed to FansUserBaseBinding: rank, avatar,
 * nickname, labels, guard level, user level, fans icon and contribution. The public constructor
 * has mapBindings fill a ten-slot array. The private constructor casts each slot, clears the
 * root's tag, registers this binding on the root and queues a rebind through invalidateAll.
 * Nothing is bound from data, so executeBindings only clears dirtyFlags, after which
 * hasPendingBindings reports false.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.km.core.composewidget.user_widget.guard_level.GuardLevelView;
import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.composewidget.user_widget.user_level.UserLevelTitleView;
import com.km.core.function.fans.icon.WelviLioIconView;
import com.km.core.view.HSingTextXView;
import com.km.live.R;

public class LiveMineRankItemBinding extends FansUserBaseBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    // view id -> index in the bindings array
    static {
        viewIdMap.put(R.id.rankLayout, 1);
        viewIdMap.put(R.id.rankIndex, 2);
        viewIdMap.put(R.id.avatar, 3);
        viewIdMap.put(R.id.nickLayout, 4);
        viewIdMap.put(R.id.labelLayout, 5);
        viewIdMap.put(R.id.tvGuardLevel, 6);
        viewIdMap.put(R.id.userLevel, 7);
        viewIdMap.put(R.id.fans_icon_view, 8);
        viewIdMap.put(R.id.tvContribute, 9);
    }
    private final ConstraintLayout rootView;
    private long dirtyFlags = -1;
    public LiveMineRankItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots: 0 holds the root and 1 to 9 the ids mapped above; for example,
        // R.id.tvContribute lands in slot 9.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIdMap));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id is reported as set and the value is ignored, since no variable is read.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        requestRebind();
    }

    private LiveMineRankItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows FansUserBaseBinding's constructor, not slot order: avatar (slot 3) comes
        // first and rankLayout (slot 1) sixth. The two HSingTextXView arguments, nickLayout and
        // rankIndex, can be swapped without a compile error.
        super(bindingComponent, root, 0
            , (UserHeadView) bindings[3]
            , (WelviLioIconView) bindings[8]
            , (LinearLayout) bindings[5]
            , (HSingTextXView) bindings[4]
            , (HSingTextXView) bindings[2]
            , (FrameLayout) bindings[1]
            , (TextView) bindings[9]
            , (GuardLevelView) bindings[6]
            , (UserLevelTitleView) bindings[7]
            );
        this.rootView = (ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
