/*
 * Locates a VideoView, four ImageViews, a seek bar, two text views and a plain view under a
 * RelativeLayout root and passes them to AbstractVideoPlayerBinding. A single click listener is
 * its only variable. setVariable or setClickHandler stores it and marks dirty bit 0x1, and
 * executeBindings then attaches it to the VideoView and the four ImageViews. invalidateAll marks
 * bit 0x2, so a full rebind applies the current listener again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.km.core.R;
import com.km.core.view.HSingTextXView;
import com.km.core.view.RTLSeekBar;

import hg.BindingIds;

public class VideoCoverBinding extends AbstractVideoPlayerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only four views are mapped by id, to slots 6 to 9. Slots 1 to 5 are not in this map, so
     * mapBindings fills them from the binding tags on those views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.v_alpha, 6);
        sViewsWithIds.put(R.id.tv_time_progress, 7);
        sViewsWithIds.put(R.id.frd_progtessBar, 8);
        sViewsWithIds.put(R.id.tv_time, 9);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public VideoCoverBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0, five tag-located views at 1 to 5 and four id-mapped views at 6
        // to 9.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private VideoCoverBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 5 are cast to the VideoView and four ImageViews. These are the views whose
        // tags are cleared below and that receive the click listener.
        super(bindingComponent, root, 0
                , (RTLSeekBar) bindings[8]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[2]
                , (ImageView) bindings[5]
                , (VideoView) bindings[1]
                , (HSingTextXView) bindings[9]
                , (HSingTextXView) bindings[7]
                , (View) bindings[6]
        );
        // Clears the binding tags on the five tag-located views now that fields hold them.
        this.ivCover.setTag(null);
        this.ivFullscreen.setTag(null);
        this.ivPlay.setTag(null);
        this.ivReplay.setTag(null);
        this.videoView.setTag(null);
        // The root is kept privately and also has its tag cleared before setRootTag records this
        // binding on it.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    /**
     * Overwrites all bits with 0x2, which executeBindings treats like a new handler and reapplies
     * the listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
        @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than clickListener returns false. A value that is not a click listener
        // throws ClassCastException.
        if (BindingIds.clickListener == variableId) {
            setClickHandler((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
        /**
         * Stores the handler first, then sets bit 0x1 under the lock, notifies observers of the
         * clickListener property and schedules a rebind. A null handler is passed on as null to
         * all five views in the next pass.
         */
        @Override
        public void setClickHandler(@Nullable View.OnClickListener ClickHandler) {
                mCallback = ClickHandler;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(BindingIds.clickListener);
            super.requestRebind();
    }
        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                return false;
        }

        @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setter that runs during this
        // pass marks a fresh bit for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandlerCpp = mCallback;

            // Mask 0x3 covers both the setter's bit and invalidateAll's bit. After setClickHandler
            // the flags are 0x1, and 0x1 & 0x3 is nonzero, so the listener is applied. After the
            // constructor's invalidateAll the flags are 0x2, so whatever mCallback holds at that
            // time, possibly null, is applied.
            if ((dirtyFlags & 0x3L) != 0) {
                this.ivCover.setOnClickListener(clickHandlerCpp);
                this.ivFullscreen.setOnClickListener(clickHandlerCpp);
                this.ivPlay.setOnClickListener(clickHandlerCpp);
                this.ivReplay.setOnClickListener(clickHandlerCpp);
                this.videoView.setOnClickListener(clickHandlerCpp);
            }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
