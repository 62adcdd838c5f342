/*
 * Fills the moment-publishing binding from an inflated root and keeps one variable, the click
 * listener, in step with six clickable views. setVariable or setClickListener stores the listener,
 * sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings
 * takes and clears the flags under the object lock; if either bit was set, it hands the current
 * listener to frameContainer and the five toolbar buttons. The constructor ends with
 * invalidateAll, so the first rebind applies whatever listener is set by then.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public class MomentPublishBindingImpl extends MomentPublishBinding  {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only slots 7 to 19 come from view ids. Slots 1 to 6 are absent here, so mapBindings fills
     * them from the views' binding tags, which the constructor clears afterwards. Slot 0 is the
     * root, giving 20 slots in all.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.top, 7);
        viewIdMap.put(R.id.tvTitle, 8);
        viewIdMap.put(R.id.tvPublish, 9);
        viewIdMap.put(R.id.et, 10);
        viewIdMap.put(R.id.lyOther, 11);
        viewIdMap.put(R.id.tvLimit, 12);
        viewIdMap.put(R.id.rv, 13);
        viewIdMap.put(R.id.compose_view_moment_publish_topic, 14);
        viewIdMap.put(R.id.lyEmoji, 15);
        viewIdMap.put(R.id.rlUpLoading, 16);
        viewIdMap.put(R.id.tvPublishing, 17);
        viewIdMap.put(R.id.progressView, 18);
        viewIdMap.put(R.id.tvProgressView, 19);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Bit 0x1 marks a changed click listener and bit 0x2 marks a full invalidation. The initial -1
     * has both bits set, so hasPendingBindings is true before the first rebind.
     */
    private long dirtyFlags = -1L;
    public MomentPublishBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, includes, viewIdMap));
    }
    private MomentPublishBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (com.quavovo.solrivo.function.moment.publish.MomentPublishTopicView) bindings[14]
            , (com.km.core.view.EditTextWithScrollView) bindings[10]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.km.core.view.emoji.EmojiPanelLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.quavovo.solrivo.widgets.views.MultiCircleProgressView) bindings[18]
            , (android.widget.RelativeLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.km.core.view.DrawableCenterTextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (com.km.core.view.HSingTextXView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            );
        // These six tagged views are the ones that receive the click listener in executeBindings.
        this.frameContainer.setTag(null);
        this.emojiButton.setTag(null);
        this.imageButton.setTag(null);
        this.topicButton.setTag(null);
        this.atButton.setTag(null);
        this.videoButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root_);
        // rebind after listeners are registered
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the click-listener property, and a value of another type throws
        // ClassCastException. Any other id returns false so the caller can tell the variable was
        // not taken.
        if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells property-change observers that property 1 changed, then schedules the rebind that
        // applies the listener.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset in one locked step. A setter that runs after the reset
        // therefore sets a fresh bit and gets its own rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        // After invalidateAll the flags are 0x2, and after setClickListener they are 0x1. Both 0x2
        // & 0x3 and 0x1 & 0x3 are nonzero, so either case reapplies the listener, while flags of 0
        // leave the views untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.frameContainer.setOnClickListener(clickListener);
            this.emojiButton.setOnClickListener(clickListener);
            this.imageButton.setOnClickListener(clickListener);
            this.topicButton.setOnClickListener(clickListener);
            this.atButton.setOnClickListener(clickListener);
            this.videoButton.setOnClickListener(clickListener);
        }
    }
}
