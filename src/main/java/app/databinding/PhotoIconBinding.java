/*
 * Binds an icon-and-text row and routes one click listener to its action image and its text view.
 * setVariable or setClickListener stores the listener, sets dirty bit 0x1 and requests a rebind,
 * while invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the lock and
 * installs the current listener on both views if either bit is set. The photo and icon images are
 * exposed but not bound here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.km.solrivo.R;

public class PhotoIconBinding extends IconTextBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the two images are looked up by id. Slots 1 and 2 (ivAction and textView) are found
        // through their layout tags instead, which is why the constructor clears the tags on those
        // views.
        sViewsWithIds.put(R.id.ivPhoto, 3);
        sViewsWithIds.put(R.id.ivIcon, 4);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    private long mDirtyFlags = -1;


    public PhotoIconBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the variable id of the click listener
        if (1 == variableId) {
            // A value that is not a View.OnClickListener throws ClassCastException here; null
            // passes and clears both views' listeners on the next bind.
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            // The OR keeps bit 0x2 if a full invalidation is still pending, so one rebind serves
            // both.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property callbacks on this binding with id 1, the same id that setVariable
        // accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the field once gives both views the same listener even if the setter runs during
        // this bind.
        android.view.View.OnClickListener clickListener = this.clickListener;
        // Mask 0x3 covers both causes: after setClickListener the flags are 0x1, after
        // invalidateAll they are 0x2, and either one ANDs to nonzero. When the flags are 0 the
        // views keep their current listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivAction.setOnClickListener(clickListener);
            this.textView.setOnClickListener(clickListener);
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
        synchronized (this) {
            // Plain assignment rather than OR: 0x2 replaces a pending 0x1, and the 0x3 test still
            // covers it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private PhotoIconBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The slots come from the id table and the tags (1 ivAction, 4 ivIcon, 3 ivPhoto, 2
        // textView) and are passed in the base parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.km.core.view.HSingTextXView) bindings[2]
            );
        this.ivAction.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.textView.setTag(null);

        setRootTag(root);
        // This first invalidateAll sets 0x2, so the first executeBindings installs clickListener,
        // which is still null at that point unless it was set before the rebind runs.
        invalidateAll();
    }
}
