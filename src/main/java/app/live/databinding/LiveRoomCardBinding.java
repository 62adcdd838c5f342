/*
 * Binds a live room card whose root is a CardView, with a cover image, mask, location, privacy,
 * count and label texts and a lock icon, and no data variables. mapBindings fills a 10-slot array,
 * with the card in slot 0 and nine views in slots 1 to 9 found through the id map. The private
 * constructor reorders those nine slots into the parameter order of CardBinding and keeps the card
 * itself. The remaining methods only track whether a rebind is pending.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.HSingTextXView;
import com.km.core.view.RoundImageView1;
import com.km.live.R;

public class LiveRoomCardBinding extends CardBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Nine ids map to slots 1 to 9, for example R.id.ivLock to 9, which is passed fourth as an
     * ImageView.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.ivCover, 2);
        sViewsWithIds.put(R.id.mask, 3);
      sViewsWithIds.put(R.id.ivLocation, 4);
        sViewsWithIds.put(R.id.tvLocation, 5);
        sViewsWithIds.put(R.id.tvPrivacy, 6);
        sViewsWithIds.put(R.id.tvNum, 7);
        sViewsWithIds.put(R.id.tvLabel, 8);
        sViewsWithIds.put(R.id.ivLock, 9);
    }
    /**
     * Non-zero so the card reports pending bindings until executeBindings runs once.
     */
    private long mDirtyFlags = -1L;
    private final CardView rootCard;

    public LiveRoomCardBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root card at 0 plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts every variable id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions exist, so the rebind only clears the flag.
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
        // Dirty flag goes to 1, then requestRebind schedules executeBindings.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private LiveRoomCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed order is slots 1, 2, 4, 9, 3, 8, 5, 7, 6. The mask in slot 3 stays a plain View,
        // and slot 8 must really be an HSingTextXView or this cast fails.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[1], (RoundImageView1) bindings[2]
                , (ImageView) bindings[4], (ImageView) bindings[9], (View) bindings[3]
                , (HSingTextXView) bindings[8], (TextView) bindings[5], (TextView) bindings[7]
                , (TextView) bindings[6]);
        // Slot 0 is the inflated root; a layout whose root is not a CardView would throw here.
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty, with a rebind requested.
        invalidateAll();
    }


}
