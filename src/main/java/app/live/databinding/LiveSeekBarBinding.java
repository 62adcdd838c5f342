/*
 * Binds a seek-bar layout with a pager to SeekBannerBaseBinding and applies one variable, a click
 * listener, to its layoutBottom and dividerView views. setClickListener and invalidateAll set bits
 * in dirtyFlags and request a rebind. executeBindings then swaps the flags out under the lock and,
 * if either bit is set, installs the current listener on both views. setVariable routes the
 * clickListener property id to setClickListener.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.km.core.view.CustomIndicator;
import com.km.core.view.HSingTextXView;
import com.km.core.view.RTLSeekBar;
import com.km.live.R;

import live.BindingPropertyIds;

public class LiveSeekBarBinding extends SeekBannerBaseBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slots 1 and 2 have no entry here; together with the root at 0 they are the tagged views
        // cleared in the constructor, which is why mapBindings asks for 9 slots.
        viewIdMap.put(R.id.tvValue, 3);
        viewIdMap.put(R.id.fl_seek_bar, 4);
        viewIdMap.put(R.id.seekBar, 5);
        viewIdMap.put(R.id.defaultPoint, 6);
        viewIdMap.put(R.id.indicator, 7);
        viewIdMap.put(R.id.viewpager, 8);
    }
    private long dirtyFlags = -1;
    public LiveSeekBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIdMap));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false. A value that is not an OnClickListener throws
        // ClassCastException here, while null clears the listener on the next rebind.
        if (BindingPropertyIds.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x1 marks the listener as changed; OR-ing keeps a pending 0x2 from
            // invalidateAll.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingPropertyIds.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed under the lock, so a setClickListener that lands after
            // this point leaves 0x1 for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.mClickListener;
        // 0x1: listener changed, 0x2: everything invalidated
        if ((dirtyFlags & 0x3L) != 0) {
            this.layoutBottom.setOnClickListener(clickListener);
            this.dividerView.setOnClickListener(clickListener);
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
                // Plain assignment rather than OR: 2 replaces whatever bits were pending, which is
                // enough because 0x2 alone makes executeBindings reapply the listener.
                dirtyFlags = 2;
        }
        requestRebind();
    }

    private LiveSeekBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[6]
            , (FrameLayout) bindings[4]
            , (CustomIndicator) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[2]
            , (RTLSeekBar) bindings[5]
            , (View) bindings[1]
            , (HSingTextXView) bindings[3]
            , (ViewPager2) bindings[8]
            );
        // These three views carried the binding tags mapBindings looked up. layoutTop is
        // bindings[0], the root.
        this.layoutTop.setTag(null);
        this.layoutBottom.setTag(null);
        this.dividerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
