/*
 * A bottom sheet of room settings: lock, clarity, speech authority, managers and block list, each
 * of which opens its own dialog through the parent fragment manager. The binding is inflated
 * lazily in onCreateView, and the list is filled in onViewCreated. Clicks are dispatched by item
 * id, and the sheet dismisses itself after each handled action. The click handler also has a
 * branch for id 6, which flips the image-mirroring setting in LiveSettings and shows a toast
 * naming the new state.
 */
package com.km.live.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.km.core.dialog.base.BottomDialogFragment;
import com.km.live.R;
import com.km.live.model.LiveFunItem;
import com.km.live.ui.admin.MeldeMexListDialog;
import com.km.live.ui.block.LiveBlackDialog;
import com.km.live.ui.lock.LiveSetLockDialog;

import databinding.DialogLiveFunctionBinding;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import settings.LiveSettings;

import com.km.core.view.ToastUtils;
import utils.ViewUtils;

public final class LiveFunctionDialog extends BottomDialogFragment {
    public static final Companion Companion;

    public static final int MAX_ITEMS;
    private final LiveFunctionAdapter adapter;
    /**
     * The layout is created on first access through getBinding and then reused for the life of
     * this fragment instance.
     */
    private final Lazy<DialogLiveFunctionBinding> binding = LazyKt.lazy(new InflateBinding());
    /**
     * The factory returns a new list, so this sheet's items are never shared with another
     * instance.
     */
    private final Lazy<ArrayList<LiveFunItem>> items = LazyKt.lazy(LiveFunctionItemsFactory.INSTANCE);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Handles a click on a function item; ids match those in LiveFunctionItemsFactory
    private final class ItemClickHandler extends Lambda implements Function2 {
        ItemClickHandler() {
            super(2);
        }

        @Override
        public Object invoke(Object item, Object position) {
            handleClick((LiveFunItem) item, ((Number) position).intValue());
            return Unit.INSTANCE;
        }

        /**
         * Ids 1 to 5 open the lock, clarity, speech, admin and block dialogs; 6 toggles mirroring.
         * Each handled id dismisses this sheet after acting, while a null item or unknown id
         * returns and leaves it open.
         */
        final void handleClick(LiveFunItem item, int position) {
            Integer item_id;
            if (item != null) {
                item_id = Integer.valueOf(item.getItemId());
            } else {
                item_id = null;
            }
            // The nested negated checks act as a switch: for example, id 4 passes the first three
            // tests, fails the fourth and reaches showAdminDialog.
            if (item_id == null || item_id.intValue() != 1) {
                if (item_id == null || item_id.intValue() != 2) {
                    if (item_id == null || item_id.intValue() != 3) {
                        if (item_id == null || item_id.intValue() != 4) {
                            if (item_id == null || item_id.intValue() != 5) {
                                if (item_id != null && item_id.intValue() == 6) {
                                    LiveFunctionDialog.this.toggleMirroring();
                                    LiveFunctionDialog.this.dismiss();
                                }
                                return;
                            }
                            LiveFunctionDialog.this.showBlackDialog();
                            LiveFunctionDialog.this.dismiss();
                            return;
                        }
                        LiveFunctionDialog.this.showAdminDialog();
                        LiveFunctionDialog.this.dismiss();
                        return;
                    }
                    LiveFunctionDialog.this.showSpeechDialog();
                    LiveFunctionDialog.this.dismiss();
                    return;
                }
                LiveFunctionDialog.this.showClarityDialog();
                LiveFunctionDialog.this.dismiss();
                return;
            }
            LiveFunctionDialog.this.showLockDialog();
            LiveFunctionDialog.this.dismiss();
        }
    }

    private final class InflateBinding extends Lambda<DialogLiveFunctionBinding> implements Function0<DialogLiveFunctionBinding> {
        InflateBinding() {
            super(0);
        }

        @Override
        public final DialogLiveFunctionBinding invoke() {
            // The layout is inflated without a parent and not attached, so onCreateView returns it
            // and the fragment framework does the attaching.
            return (DialogLiveFunctionBinding) DataBindingUtil.inflate(LiveFunctionDialog.this.getLayoutInflater(), R.layout.dialog_live_function, (ViewGroup) null, false);
        }
    }

    static {
        Companion = new Companion(null);
        MAX_ITEMS = 8;
    }

    public LiveFunctionDialog() {
        this.adapter = new LiveFunctionAdapter(R.layout.item_live_function);
    }


    /**
     * The lazy value is non-null once inflated; checkNotNullExpressionValue turns a null inflate
     * result into an immediate exception instead of a later crash.
     */
    private final DialogLiveFunctionBinding getBinding() {
        Object value = this.binding.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (DialogLiveFunctionBinding) value;
    }

    private final ArrayList<LiveFunItem> getItems() {
        return (ArrayList) this.items.getValue();
    }

    /**
     * The first getItems call here runs the lazy factory and passes the five entries to the
     * adapter.
     */
    private final void setupList() {
        getBinding().recyclerView.addItemDecoration(new LiveFunctionSpacingDecoration());
        getBinding().recyclerView.setAdapter(this.adapter);
        this.adapter.setItemClickListener(new ItemClickHandler());
        this.adapter.setItems(getItems());
    }

    private final boolean isMirroringEnabled() {
        return LiveSettings.Companion.getInstance().isMirrorEnabled();
    }

    /**
     * Reads the stored flag and writes its opposite, then toasts the new state: for example, an
     * enabled flag becomes false and the "close" message shows.
     */
    private final void toggleMirroring() {
        if (isMirroringEnabled()) {
            LiveSettings.Companion.getInstance().setMirrorEnabled(false);
            ToastUtils.showToast(this, ViewUtils.getString(R.string.live_image_mirroring_close));
        } else {
            LiveSettings.Companion.getInstance().setMirrorEnabled(true);
            ToastUtils.showToast(this, ViewUtils.getString(R.string.live_image_mirroring_open));
        }
    }

    private final void showBlackDialog() {
        // Each follow-up dialog goes on the parent fragment manager rather than a child manager,
        // so it is not removed when this sheet dismisses right afterwards.
        new LiveBlackDialog().show(getParentFragmentManager(), "LiveBlackDialog");
    }

    private final void showClarityDialog() {
        new LiveClarityDialog().show(getParentFragmentManager(), "LiveClarityDialog");
    }

    private final void showAdminDialog() {
        // The tag is the string LiveManagerListDialog, not the class name, so any lookup by tag
        // must use that string.
        new MeldeMexListDialog().show(getParentFragmentManager(), "LiveManagerListDialog");
    }

    private final void showLockDialog() {
        new LiveSetLockDialog().show(getParentFragmentManager(), "LiveSetLockDialog");
    }

    private final void showSpeechDialog() {
        new LiveSpeechAuthorityDialog().show(getParentFragmentManager(), "LiveSpeechAuthorityDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The container argument is ignored because the binding was inflated detached.
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The list is wired only after the base setup in super.onViewCreated has run on the view.
        super.onViewCreated(view, savedInstanceState);
        setupList();
    }

    @Override
    public int getDialogHeight() {
        // The sheet is only as tall as its content.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
