/*
 * Binds a layout made of a ConstraintLayout root and seventeen views found by id. The public
 * constructor has mapBindings fill an eighteen-slot array, with slot 0 the root and slots 1 to 17
 * assigned by the static table. The private constructor casts each slot to the LiveInfoBinding
 * field it belongs to. There are no variables or expressions, so a binding pass only resets the
 * dirty flag set by invalidateAll.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.HSingTextXView;
import com.km.core.view.LoadingDialogView;
import com.km.core.view.RoundImageView1;
import com.km.live.R;

public class LiveInfoBindingImpl extends LiveInfoBinding {
    private static final ViewDataBinding.IncludedLayouts bindingIds = null;
    private static final SparseIntArray viewIds = new SparseIntArray();

    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings is true until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    static {
        // Every number is an index into the mapped array; it must stay below the count of 18 and
        // agree with the cast of that slot in the private constructor.
        viewIds.put(R.id.tool_bar, 1);
        viewIds.put(R.id.item_cover, 2);
        viewIds.put(R.id.cover, 3);
        viewIds.put(R.id.coverLabel, 4);
        viewIds.put(R.id.item_topic, 5);
        viewIds.put(R.id.tvLiveTopicTitle, 6);
        viewIds.put(R.id.tvTopic, 7);
        viewIds.put(R.id.ivTopicArrow, 8);
        viewIds.put(R.id.item_label, 9);
        viewIds.put(R.id.tvLiveLabelTitle, 10);
        viewIds.put(R.id.tvRoomLabel, 11);
        viewIds.put(R.id.ivLabelArrow, 12);
        viewIds.put(R.id.item_anchor, 13);
        viewIds.put(R.id.ivAnchor, 14);
        viewIds.put(R.id.item_room_id, 15);
        viewIds.put(R.id.tvRoomId, 16);
        viewIds.put(R.id.loadingView, 17);
    }

    public LiveInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, bindingIds, viewIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return !(dirtyFlags == 0L);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private LiveInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow field order, not slot order. For example, topicTitle takes slot 6
        // (tvLiveTopicTitle), topicText slot 7 (tvTopic), labelTitle slot 10, roomLabel slot 11
        // and roomId slot 16, so renumbering a view means finding its cast here.
        super(bindingComponent, root, 0, (RoundImageView1) bindings[3],
                (TextView) bindings[4], (ConstraintLayout) bindings[13],
                (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[9],
                (ConstraintLayout) bindings[15], (ConstraintLayout) bindings[5],
                (RoundImageView1) bindings[14], (ImageView) bindings[12],
                (ImageView) bindings[8], (LoadingDialogView) bindings[17],
                (View) bindings[1], (HSingTextXView) bindings[10],
                (HSingTextXView) bindings[6], (HSingTextXView) bindings[16],
                (HSingTextXView) bindings[11], (HSingTextXView) bindings[7]);
        rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then ties this binding to the
        // root view.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
