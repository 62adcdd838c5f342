/*
 * Looks up the eleven room topic views once through mapBindings and passes them to
 * RoomTopicBinding in its constructor order. No variables are bound, so the dirty flag is the only
 * state and a rebind just resets it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.core.R;
import com.km.core.view.HSingTextXView;
import com.km.core.view.LoadingDialogView;
import com.km.core.view.RoundImageView1;

public class RoomTopicBindingImpl extends RoomTopicBinding  {

    // Views
    @NonNull
    private final ConstraintLayout rootLayout;


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id gets a slot from 1 to 11, with slot 0 for the root, which is why mapBindings is
     * called with 12.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tool_bar, 1);
        sViewsWithIds.put(R.id.item_cover, 2);
        sViewsWithIds.put(R.id.cover, 3);
        sViewsWithIds.put(R.id.coverLabel, 4);
        sViewsWithIds.put(R.id.item_topic, 5);
        sViewsWithIds.put(R.id.tvTopic, 6);
        sViewsWithIds.put(R.id.ivTopicArrow, 7);
        sViewsWithIds.put(R.id.item_label, 8);
        sViewsWithIds.put(R.id.tvRoomLabel, 9);
        sViewsWithIds.put(R.id.ivLabelArrow, 10);
        sViewsWithIds.put(R.id.loadingView, 11);
    }

    // Local Fields
    private long mDirtyFlags = -1L;

    public RoomTopicBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private RoomTopicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are picked by slot, not in id order: cover comes from slot 3, toolBar from
        // slot 1 and topicText from slot 6, so renumbering the id map means updating these indices
        // too.
        super(bindingComponent, root, 0
                , (RoundImageView1) bindings[3]
                , (TextView) bindings[4]
                , (ConstraintLayout) bindings[2]
                , (ConstraintLayout) bindings[8]
                , (ConstraintLayout) bindings[5]
                , (ImageView) bindings[10]
                , (ImageView) bindings[7]
                , (LoadingDialogView) bindings[11]
                , (View) bindings[1]
                , (HSingTextXView) bindings[9]
                , (HSingTextXView) bindings[6]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 1 and queues a rebind; the first executeBindings then clears it.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        // Returns true for any id and ignores the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never mark the binding dirty.
        return false;
    }
}
