/*
 * Locates eight views by id under a ConstraintLayout root and hands them to VideoSurfaceBinding.
 * It declares no variables, so executeBindings only resets the dirty flags, and hasPendingBindings
 * is true from construction until that first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.km.core.R;
import com.km.core.view.HSingTextXView;
import com.km.core.view.RTLSeekBar;

public class VideoPlayerBinding extends VideoSurfaceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 to 8 and slot 0 is the root, so mapBindings is asked for 9 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.surface_container, 1);
        sViewsWithIds.put(R.id.thumb, 2);
        sViewsWithIds.put(R.id.mask, 3);
        sViewsWithIds.put(R.id.lyVideoController, 4);
        sViewsWithIds.put(R.id.start, 5);
        sViewsWithIds.put(R.id.current, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.total, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public VideoPlayerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private VideoPlayerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Several fields receive views whose ids differ from their names: controlBar gets
        // lyVideoController (slot 4), controlBarAlpha gets mask (slot 3), frdProtestBar gets
        // progress (slot 7), ivAudioLogo gets start (slot 5), currentView gets current and
        // totalView gets total. Keep this order in step with VideoSurfaceBinding's parameters.
        super(bindingComponent, root, 0
                , (HSingTextXView) bindings[6]
                , (LinearLayout) bindings[4]
                , (View) bindings[3]
                , (RTLSeekBar) bindings[7]
                , (ImageView) bindings[5]
                , (FrameLayout) bindings[1]
                , (RelativeLayout) bindings[2]
                , (HSingTextXView) bindings[8]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, and setRootTag then records this binding on root.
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
     * Marks one bit and schedules a rebind. Nothing is bound, so the pass only clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
        /**
         * Returns true for any id without storing the value.
         */
        @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }
        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                return false;
        }

        @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
