/*
 * Binds a seek-bar layout to SeekBarBindingBase and applies one variable, a click listener, to the
 * defaultLayout and defaultArea views. setClickListener ORs 0x1 into dirtyFlags and invalidateAll
 * sets 0x2; both request a rebind. executeBindings installs the stored listener on the two views
 * when either bit is set. Trace: construction calls invalidateAll, so flags become 2, 2 & 0x3 is
 * non-zero, and the listener, still null, is applied; a later setClickListener sets 1 and the same
 * check passes again.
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

public class SeekBarBinding extends SeekBarBindingBase {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tvValue, 3);
        viewIdMap.put(R.id.fl_seek_bar, 4);
        viewIdMap.put(R.id.seekBar, 5);
        viewIdMap.put(R.id.defaultPoint, 6);
        viewIdMap.put(R.id.indicator, 7);
        viewIdMap.put(R.id.viewpager, 8);
    }
    private long dirtyFlags = -1;
    public SeekBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 to 2 are the tagged root, defaultArea and defaultLayout, and 3 to 8 are
        // the ids above.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIdMap));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingPropertyIds.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read after the lock is released, so a listener stored in between is applied now, and its
        // 0x1 bit still triggers one more pass.
        android.view.View.OnClickListener clickListener = this.clickListener;
        // 0x1: listener changed, 0x2: everything invalidated
        if ((dirtyFlags & 0x3L) != 0) {
            this.defaultLayout.setOnClickListener(clickListener);
            this.defaultArea.setOnClickListener(clickListener);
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
                dirtyFlags = 2;
        }
        requestRebind();
    }

    private SeekBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positional: slot 0, the root, becomes seekBarLayout, slot 2 defaultLayout and slot 1
        // defaultArea. With two ConstraintLayout and two View parameters, a swap compiles
        // silently.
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
        this.seekBarLayout.setTag(null);
        this.defaultLayout.setTag(null);
        this.defaultArea.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
