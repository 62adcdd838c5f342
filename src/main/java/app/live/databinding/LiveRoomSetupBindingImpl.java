/*
 * Builds the live room setup binding from an inflated tree. mapBindings fills a 20-slot array,
 * placing the root in slot 0 and the ids in sViewsWithIds in slots 1 to 19. The private
 * constructor casts each slot into the superclass field of matching type. It then clears the root
 * tag, stores this binding on the root and calls invalidateAll, and mDirtyFlags stays nonzero
 * until executeBindings runs.
 */
package app.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LiveRoomSetupBindingImpl extends AbstractLiveRoomSetupBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Several ids differ from the field they fill. For example, cover goes to slot 4 and
        // becomes coverImage, line goes to slot 8 and becomes lineView, itemFansNotifySwitch goes
        // to slot 10 and becomes fansNotifySwitch, and llNotifyText goes to slot 11 and becomes
        // notifyTextLayout.
        sViewsWithIds.put(com.km.live.R.id.toolBar, 1);
        sViewsWithIds.put(com.km.live.R.id.ivClose, 2);
        sViewsWithIds.put(com.km.live.R.id.topLayout, 3);
        sViewsWithIds.put(com.km.live.R.id.cover, 4);
        sViewsWithIds.put(com.km.live.R.id.coverLabel, 5);
        sViewsWithIds.put(com.km.live.R.id.etRoomName, 6);
        sViewsWithIds.put(com.km.live.R.id.tvLocation, 7);
        sViewsWithIds.put(com.km.live.R.id.line, 8);
        sViewsWithIds.put(com.km.live.R.id.tvFansNotify, 9);
        sViewsWithIds.put(com.km.live.R.id.itemFansNotifySwitch, 10);
        sViewsWithIds.put(com.km.live.R.id.llNotifyText, 11);
        sViewsWithIds.put(com.km.live.R.id.etNotifyText, 12);
        sViewsWithIds.put(com.km.live.R.id.tvNotifyTextCount, 13);
        sViewsWithIds.put(com.km.live.R.id.composeExtraInfo, 14);
        sViewsWithIds.put(com.km.live.R.id.tvProtocol, 15);
        sViewsWithIds.put(com.km.live.R.id.ivPreviewBeauty, 16);
        sViewsWithIds.put(com.km.live.R.id.ivSwitchCamera, 17);
        sViewsWithIds.put(com.km.live.R.id.tvStartLive, 18);
        sViewsWithIds.put(com.km.live.R.id.loadingView, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * All bits set at creation, then 0x1 after invalidateAll and 0 after executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LiveRoomSetupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots: the root plus nineteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private LiveRoomSetupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: slot 14 (composeExtraInfo) first, then
        // slot 4 (cover), and slot 18 (tvStartLive) last. Both EditText arguments, slot 12 for
        // etNotifyText and slot 6 for etRoomName, share a type, so swapping them compiles but
        // fills the wrong fields.
        super(bindingComponent, root, 0
            , (androidx.compose.ui.platform.ComposeView) bindings[14]
            , (com.km.core.view.RoundImageView1) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[6]
            , (com.km.core.view.switchbutton.SwitchBtn) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.view.View) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (com.km.core.view.LoadingDialogView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (com.km.core.view.HSingTextXView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (com.km.core.view.HSingTextXView) bindings[18]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding on that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x1 and requests a rebind, so one bind follows construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the flag write is synchronized; requestRebind below runs after the lock is
                // released.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means a bind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id, including a null variable.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed here, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags without touching any view.
            mDirtyFlags = 0;
        }
    }
}
