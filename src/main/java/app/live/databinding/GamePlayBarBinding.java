/*
 * Binds a game play bar layout of seven id'd views, among them ComposeView hosts and SVGA image
 * views. It hands them to LikeBubbleBindingBase and keeps the ConstraintLayout root. No variables
 * are bound; the single dirty flag only records that a pass is pending, and each pass just clears
 * it.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.km.live.R;

public class GamePlayBarBinding extends LikeBubbleBindingBase {

    @Nullable private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes
;    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 to 7 in this order. The constructor reads them in a different order,
        // so each slot index and cast there must stay matched to this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.compose_view_game_play_bar, 1);
        sViewsWithIds.put(R.id.ivGame, 2);
        sViewsWithIds.put(R.id.ivKiss, 3);
        sViewsWithIds.put(R.id.ivRecharge, 4);
        sViewsWithIds.put(R.id.ivGift, 5);
        sViewsWithIds.put(R.id.compose_view_like_bubble, 6);
        sViewsWithIds.put(R.id.ivOneKissTips, 7);
    }
    // views
    @NonNull private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // runtime
    @NonNull private long mDirtyFlags = -1;

    public GamePlayBarBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // 8 slots: the root plus seven ids.
        this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }
    private GamePlayBarBinding(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        // Arguments follow the base constructor's order. Slots 3, 4 and 5 are all
        // WrapSVGAImageView, so mixing them up compiles but swaps ivKiss, ivRecharge and ivGift;
        // the same holds for the ImageView slots 2 and 7.
        super(component, root, 0
            , (androidx.compose.ui.platform.ComposeView) bindings[1] // compose_view_game_play_bar
            , (com.km.live.functions.LikeBubbleView) bindings[6] // compose_view_like_bubble
            , (android.widget.ImageView) bindings[2] // ivGame
            , (com.km.core.view.WrapSVGAImageView) bindings[5] // ivGift
            , (com.km.core.view.WrapSVGAImageView) bindings[3] // ivKiss
            , (android.widget.ImageView) bindings[7] // ivOneKissTips
            , (com.km.core.view.WrapSVGAImageView) bindings[4] // ivRecharge
            );
        // Slot 0 is the root and must be a ConstraintLayout for this cast to succeed.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so that the first rebind starts only after all fields are set.
        invalidateAll();
    }
    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts any id and stores nothing.
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on the flag, so a pass only clears it.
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
            // 0x1 is the only flag, so plain assignment is used.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because the constructor passes 0 local fields, so no observed
        // object can report a change.
        switch (localFieldId) {
        }
        return false;
    }
}
