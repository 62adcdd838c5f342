/*
 * Implements a centered dialog that lists WheelItems and reports the one the user taps. The
 * binding, adapter and backing list are each created lazily, once, the first time they are
 * accessed. onCreateView returns the inflated root, and initView wires the close button, divider
 * and list adapter. setOptions replaces the list contents and hands the list to the adapter. A tap
 * goes through WheelSelectionCallback to the listener, and then the dialog dismisses.
 */
package com.km.core.dialog.base;

import ui.wheel.WheelItemListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import com.km.core.R;
import com.km.core.model.WheelItem;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import utils.ViewUtils;

import util.ViewStyler;

import xf.DialogCenterWheelBinding;

public class BaseCenterWheelDialog extends CenterDialogFragment {
    /**
     * Each lazy runs its provider once, on the first getValue. The layout is therefore inflated
     * only when onCreateView or initView first reads the binding.
     */
    private final Lazy binding = LazyKt.lazy(new BindingInflater());
    private final Lazy adapter = LazyKt.lazy(WheelAdapterProvider.instance);
    private final Lazy wheelItems = LazyKt.lazy(WheelListProvider.instance);
    private WheelItemListener listener;

    public final class BindingInflater extends Lambda<DialogCenterWheelBinding> implements Function0<DialogCenterWheelBinding> {
        BindingInflater() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public final DialogCenterWheelBinding invoke() {
            // Inflated with no parent and not attached; the root is returned from onCreateView.
            return (DialogCenterWheelBinding) DataBindingUtil.inflate(BaseCenterWheelDialog.this.getLayoutInflater(), R.layout.dialog_center_wheel, null, false);
        }
    }

    public boolean G0() {
        return true;
    }

    private final WheelItemAdapter getWheelAdapter() {
        return (WheelItemAdapter) this.adapter.getValue();
    }

    private final DialogCenterWheelBinding getBinding() {
        Object value = this.binding.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (DialogCenterWheelBinding) value;
    }

    @Override
    public void initView() {
        super.initView();
        View view = getBinding().closeButton;
        // Close button clicks go through a DebouncedClickListener with a 700 ms interval.
        view.setOnClickListener(new DebouncedClickListener(view, 700L));
        View divider = getBinding().divider;
        Intrinsics.checkNotNullExpressionValue(divider, "divider");
        // The divider gets a ViewStyler fill of color_e3e3e3, with 4.5 dp converted to pixels.
        new ViewStyler(divider).solid(ViewUtils.getColor(R.color.color_e3e3e3), ViewUtils.dpToPx(Double.valueOf(4.5d)));
        getBinding().wheelList.setAdapter(getWheelAdapter());
        getWheelAdapter().setItemClickListener(new WheelSelectionCallback());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        return getBinding().getRoot();
    }

    public final void setListener(WheelItemListener listener) {
        this.listener = listener;
    }

    /**
     * Options are copied into the dialog's own list, so the caller may change its list afterwards.
     */
    public final void setOptions(List<WheelItem> options) {
        List<WheelItem> items = (List<WheelItem>) this.wheelItems.getValue();
        // Clearing first makes each call replace the earlier options instead of appending to them.
        items.clear();
        items.addAll(options);
        getWheelAdapter().setItems(items);
    }

    /**
     * Static accessor that the inner selection callback uses to read the listener.
     */
    public static final WheelItemListener getListener(BaseCenterWheelDialog dialog) {
        return dialog.listener;
    }

    public final class WheelSelectionCallback extends Lambda<Unit> implements Function2<WheelItem, Integer, Unit> {
        WheelSelectionCallback() {
            super(2);
        }

        @Override // kotlin.jvm.functions.Function2
        public Unit invoke(WheelItem wheelItem, Integer num) {
            // Bridges the boxed Kotlin Function2 call to the int overload; a null position would
            // throw during unboxing.
            invoke(wheelItem, num.intValue());
            return Unit.INSTANCE;
        }

        /**
         * The listener receives the item's id and the item. The dialog dismisses after every tap,
         * even when the item is null or no listener is set.
         */
        public final void invoke(WheelItem wheelItem, int position) {
            if (wheelItem != null) {
                WheelItemListener listener = BaseCenterWheelDialog.getListener(BaseCenterWheelDialog.this);
                if (listener != null) {
                    listener.onItemSelected(wheelItem.getId(), wheelItem);
                }
            }
            BaseCenterWheelDialog.this.dismiss();
        }
    }
}
