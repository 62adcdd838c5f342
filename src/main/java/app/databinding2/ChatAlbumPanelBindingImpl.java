/*
 * Binds the album-panel layout by passing its root-mapped views to the MsgListBaseBinding
 * constructor. Construction maps the root and fifteen id-tagged views into an array, casts each
 * slot to its declared type, passes them on and then marks the binding dirty. A binding pass
 * writes nothing to any view and only clears the dirty flag, which is one long guarded by the
 * instance lock, as in the other Impl classes here.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.HSingTextXView;
import com.km.tim.R;

public class ChatAlbumPanelBindingImpl extends MsgListBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;

    public ChatAlbumPanelBindingImpl(DataBindingComponent DataBindingComponent, View view) {
        // 16 slots: the root at 0 plus ids 1 through 15.
        this(DataBindingComponent, view, ViewDataBinding.mapBindings(DataBindingComponent, view, 16, sIncludes, sViewsWithIds));
    }

    private ChatAlbumPanelBindingImpl(DataBindingComponent DataBindingComponent, View view, Object[] objArr) {
        // Arguments follow the alphabetical order of the id names (albumGroup, bottomLayout,
        // clCount, clFairCount, clSnapCount and so on), not slot order, which is why objArr[13]
        // comes first. Slots 13 and 1 are cast to Group, and pop in slot 5 is passed as a plain
        // View.
        super(DataBindingComponent, view, 0, (Group) objArr[13], (ConstraintLayout) objArr[11], (ConstraintLayout) objArr[6], (ConstraintLayout) objArr[9], (ConstraintLayout) objArr[7], (ImageView) objArr[2], (Group) objArr[1], (View) objArr[5], (RecyclerView) objArr[4], (HSingTextXView) objArr[14], (TextView) objArr[3], (TextView) objArr[10], (HSingTextXView) objArr[12], (HSingTextXView) objArr[15], (TextView) objArr[8]);
        // -1 is overwritten by invalidateAll below; any nonzero value means a pass is pending.
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) objArr[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root after its inflation tag has been cleared.
        setRootTag(view);
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.noDataView, 1);
        sViewsWithIds.put(R.id.ivEmpty, 2);
        sViewsWithIds.put(R.id.tvEmpty, 3);
        sViewsWithIds.put(R.id.recycler, 4);
        sViewsWithIds.put(R.id.pop, 5);
        sViewsWithIds.put(R.id.clCount, 6);
        sViewsWithIds.put(R.id.clSnapCount, 7);
        sViewsWithIds.put(R.id.tvSnapCount, 8);
        sViewsWithIds.put(R.id.clFairCount, 9);
        sViewsWithIds.put(R.id.tvFairCount, 10);
        sViewsWithIds.put(R.id.bottomLayout, 11);
        sViewsWithIds.put(R.id.tvPrevAlbum, 12);
        sViewsWithIds.put(R.id.albumGroup, 13);
        sViewsWithIds.put(R.id.tvAlbum, 14);
        sViewsWithIds.put(R.id.tvSend, 15);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields: nothing to rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no variables, the views keep whatever state callers set on them directly.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Turns false only after executeBindings has run since the last invalidateAll.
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
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings through the base class once the flag is set.
        requestRebind();
    }

    /**
     * Ignores both arguments and reports success for any id.
     */
    @Override
    public boolean setVariable(int i, Object obj) {
        return true;
    }
}
