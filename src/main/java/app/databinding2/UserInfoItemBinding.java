/*
 * Binds a five-view layout onto UserCardItemBase. mapBindings fills a six-slot array, with the
 * root in slot 0 and five id-mapped views in slots 1 to 5, and the private constructor casts each
 * slot into the base constructor's parameter order. Unlike the other concrete bindings in this
 * package, it keeps no private root field: slot 0 goes straight to the base as the fourth
 * argument.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.km.tim.R;

public class UserInfoItemBinding extends UserCardItemBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_portrait, 1);
        sViewsWithIds.put(R.id.nick_layout, 2);
        sViewsWithIds.put(R.id.userinfo_item_active, 3);
        sViewsWithIds.put(R.id.focusYou, 4);
        sViewsWithIds.put(R.id.toToChat, 5);
    }

    /**
     * Starts at -1 so a rebind counts as pending until executeBindings first clears it.
     */
    private long mDirtyFlags = -1L;

    public UserInfoItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private UserInfoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 (R.id.focusYou) comes first and slot 3 (R.id.userinfo_item_active) last. Two
        // HSingTextXView and two TextView arguments share types, so a swap within either pair
        // still compiles.
        super(bindingComponent, root, 0
                , (com.km.core.view.HSingTextXView) bindings[4]
                , (com.km.core.composewidget.user_widget.user_head.UserHeadView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[5]
                , (com.km.core.view.HSingTextXView) bindings[3]
        );
        // The root layout is the inherited clPrivateChatTextBubble; only its tag is cleared here.
        this.clPrivateChatTextBubble.setTag(null);

        setRootTag(root);
        invalidateAll();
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
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
