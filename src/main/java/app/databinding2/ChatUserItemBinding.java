/*
 * Binds the chat user item layout onto ChatUserItemBaseBinding. mapBindings fills a seven-slot
 * array from the inflated tree, with slot 0 holding the root and slots 1 to 6 the ids listed in
 * sViewsWithIds. The private constructor then casts those slots into the base fields. With no
 * variables, executeBindings only clears the dirty flag that construction and invalidateAll set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.km.tim.R;

public class ChatUserItemBinding extends ChatUserItemBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_chat_user_portrait, 1);
        sViewsWithIds.put(R.id.tv_user_nick, 2);
        sViewsWithIds.put(R.id.tv_chat_torch, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.tv_location, 5);
        sViewsWithIds.put(R.id.btn_chat, 6);
    }

    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ChatUserItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ChatUserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: btnChat comes first but
        // lives in slot 6, because R.id.btn_chat was registered last.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[6]
                , (com.km.core.composewidget.user_widget.user_head.UserHeadView) bindings[1]
                , (com.km.core.view.HSingTextXView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (com.km.core.view.HSingTextXView) bindings[2]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable as set while keeping none, since this binding holds no variables.
        return true;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, and the base was built with a count of 0, so there
        // is never a field change to handle.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
