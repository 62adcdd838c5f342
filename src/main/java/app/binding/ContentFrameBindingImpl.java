/*
 * Locates the content-frame views once through mapBindings and hands them to ContentFrameBinding;
 * it binds no variables, so a rebind only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.core.R;
import com.km.core.view.HSingTextXView;

public class ContentFrameBindingImpl extends ContentFrameBinding {

    // Views
    @NonNull
    private final ConstraintLayout rootLayout;

    // Local Fields
    private long mDirtyFlags = -1L;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, so the array needs
     * five entries in all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.frame, 1);
        sViewsWithIds.put(R.id.clContent, 2);
        sViewsWithIds.put(R.id.tvContent, 3);
        sViewsWithIds.put(R.id.ivPic, 4);
    }


    public ContentFrameBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ContentFrameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the id map: slot 2 is clContent, slot 1 is frame, slot 4 is ivPic and slot
        // 3 is tvContent.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[2]
                , (ImageView) bindings[1]
                , (ImageView) bindings[4]
                , (HSingTextXView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Starts at -1, becomes 1 after invalidateAll, and only executeBindings sets it to 0,
            // so this stays true until the first rebind has run.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        // Reports every variable id as accepted without storing the value; nothing here reads
        // variables.
        return true;
    }


}
