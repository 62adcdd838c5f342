/*
 * A bottom sheet that offers three room actions: mini window, clear screen and reporting the room.
 * The binding and the item list are both created lazily. The layout is inflated in onCreateView
 * and the list is wired up in onViewCreated. After that, a click is routed by item id either to an
 * EventBus post or to a report request, and the sheet then dismisses itself. Callers open it
 * through showForRoom, which stores the room id that the report action reads later.
 */
package com.km.live.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.km.core.dialog.base.BottomDialogFragment;
import com.km.live.R;
import com.km.live.model.LiveFunItem;

import databinding.DialogLiveFuncMoreBinding;

import lifecycle2.EventBus;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ui.ReportRequester;

public final class LiveFuncMoreDialog extends BottomDialogFragment {
    public static final Companion Companion;

    public static final int MAX_ITEMS;
    private final LiveFuncMoreAdapter adapter;
    private final Lazy<DialogLiveFuncMoreBinding> binding = LazyKt.lazy(new InflateBinding());
    /**
     * The shared factory instance builds a fresh list on first access, so each dialog owns its own
     * item list.
     */
    private final Lazy<ArrayList<LiveFunItem>> items = LazyKt.lazy(LiveFuncMoreItemsFactory.INSTANCE);
    /**
     * Written only by showForRoom; if the sheet is shown through the inherited show instead, this
     * stays null and the report action just dismisses.
     */
    private String roomId;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Handles a click on a function item; ids match those in LiveFuncMoreItemsFactory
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
         * Id 1 posts the mini-window event, id 3 the clear-screen event and id 4 reports the room,
         * and each of these then dismisses. A null item or any other id returns without
         * dismissing, which leaves the sheet open.
         */
        final void handleClick(LiveFunItem item, int position) {
            Integer item_id;
            if (item != null) {
                item_id = Integer.valueOf(item.getItemId());
            } else {
                item_id = null;
            }
            // The nested negated tests work as a switch on the id: for example, id 3 passes this
            // test, fails the next one and runs the clear-screen branch below it.
            if (item_id == null || item_id.intValue() != 1) {
                if (item_id == null || item_id.intValue() != 3) {
                    if (item_id != null && item_id.intValue() == 4) {
                        Context context = LiveFuncMoreDialog.this.getContext();
                        // Context is null once the fragment is detached; the report is then
                        // skipped, but the sheet is still dismissed.
                        if (context != null) {
                            String roomId = LiveFuncMoreDialog.this.getRoomId();
                            if (roomId != null) {
                                ReportRequester.INSTANCE.reportLiveRoom(context, roomId);
                            }
                        }
                        LiveFuncMoreDialog.this.dismiss();
                    }
                    return;
                }
                LiveFuncMoreDialog.this.postClearScreenEvent();
                LiveFuncMoreDialog.this.dismiss();
                return;
            }
            LiveFuncMoreDialog.this.postMiniWindowEvent();
            LiveFuncMoreDialog.this.dismiss();
        }
    }

    private final class InflateBinding extends Lambda<DialogLiveFuncMoreBinding> implements Function0<DialogLiveFuncMoreBinding> {
        InflateBinding() {
            super(0);
        }

        @Override
        public final DialogLiveFuncMoreBinding invoke() {
            // The layout is inflated with a null parent and attachToRoot false, so onCreateView
            // can return the root unattached and leave attaching it to the fragment.
            return (DialogLiveFuncMoreBinding) DataBindingUtil.inflate(LiveFuncMoreDialog.this.getLayoutInflater(), R.layout.dialog_live_func_more, (ViewGroup) null, false);
        }
    }

    static {
        Companion = new Companion(null);
        MAX_ITEMS = 8;
    }

    public LiveFuncMoreDialog() {
        this.adapter = new LiveFuncMoreAdapter(R.layout.item_live_function);
    }


    /**
     * The first call inflates the layout, and in practice onCreateView makes that call; every
     * later call returns the same binding.
     */
    private final DialogLiveFuncMoreBinding getBinding() {
        Object value = this.binding.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (DialogLiveFuncMoreBinding) value;
    }

    private final ArrayList<LiveFunItem> getItems() {
        return (ArrayList) this.items.getValue();
    }

    // Event code 1215: clear the screen
    private final void postClearScreenEvent() {
        EventBus.getInstance().post(new EventBus.BusEvent(1215));
    }

    // Event code 1214: switch to the mini window
    private final void postMiniWindowEvent() {
        EventBus.getInstance().post(new EventBus.BusEvent(1214));
    }

    /**
     * The item list is first built here, when getItems forces the lazy factory, and it is then
     * handed to the adapter.
     */
    private final void setupList() {
        getBinding().recyclerView.addItemDecoration(new LiveFuncMoreSpacingDecoration());
        getBinding().recyclerView.setAdapter(this.adapter);
        this.adapter.setItemClickListener(new ItemClickHandler());
        this.adapter.setItems(getItems());
    }

    public final String getRoomId() {
        return this.roomId;
    }

    /**
     * checkNotNull throws for a null roomId before anything is stored or shown, so the report
     * action always has an id when the sheet is opened this way.
     */
    public final void showForRoom(String roomId, FragmentManager manager) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        Intrinsics.checkNotNull(roomId);
        this.roomId = roomId;
        super.show(manager, "LiveFuncMoreDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The container is ignored because the binding was already inflated without a parent.
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        setupList();
    }

    @Override
    public int getDialogHeight() {
        // A wrap-content height lets the sheet shrink to fit its rows and their 22dp gaps.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
