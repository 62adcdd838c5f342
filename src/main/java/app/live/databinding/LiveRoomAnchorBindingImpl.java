/*
 * Builds the live room anchor bar binding from an inflated tree. mapBindings collects eleven views
 * into an array, with sViewsWithIds sending each id to a slot. The private constructor casts those
 * slots into the superclass fields, clears the root tag, stores this binding on the root and calls
 * invalidateAll. mDirtyFlags records a pending bind from construction until executeBindings resets
 * it.
 */
package app.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LiveRoomAnchorBindingImpl extends AbstractLiveRoomAnchorBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Ids take slots 1 to 10 in layout order, and slot 0 is the root. For example,
        // compose_view_focus goes to slot 9, which is cast to ComposeView for composeViewFocus.
        sViewsWithIds.put(com.km.live.R.id.ivClose, 1);
        sViewsWithIds.put(com.km.live.R.id.tvOnlineNum, 2);
        sViewsWithIds.put(com.km.live.R.id.onlineRecyclerView, 3);
        sViewsWithIds.put(com.km.live.R.id.anchorLayout, 4);
        sViewsWithIds.put(com.km.live.R.id.hostAvatar, 5);
        sViewsWithIds.put(com.km.live.R.id.colorLikeLayout, 6);
        sViewsWithIds.put(com.km.live.R.id.tvNick, 7);
        sViewsWithIds.put(com.km.live.R.id.tvColorLike, 8);
        sViewsWithIds.put(com.km.live.R.id.compose_view_focus, 9);
        sViewsWithIds.put(com.km.live.R.id.compose_view_pendant, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Starts with all bits set, so a bind counts as pending from the moment the object exists.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LiveRoomAnchorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root plus ten ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LiveRoomAnchorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 4 (anchorLayout)
        // comes first and slot 1 (ivClose) sixth, so editing one list without the other breaks the
        // cast or the field.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.compose.ui.platform.ComposeView) bindings[9]
            , (androidx.compose.ui.platform.ComposeView) bindings[10]
            , (com.km.core.composewidget.user_widget.user_head.UserHeadView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.km.core.view.HSingTextXView) bindings[8]
            , (com.km.core.view.HSingTextXView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag, which mapBindings no longer needs once the views are
        // found.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The flags become 0x1 and a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag value reports a pending bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; the result is true for every id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so this returns false for every id.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags; no view is written during a bind.
            mDirtyFlags = 0;
        }
    }
}
