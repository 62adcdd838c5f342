/*
 * Singleton function object that builds a new WheelItemAdapter for the item_dialog_wheel layout on
 * each call. Because BaseCenterWheelDialog wraps it in a lazy, each dialog gets one adapter.
 */
package com.km.core.dialog.base;

import com.km.core.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class WheelAdapterProvider extends Lambda<WheelItemAdapter> implements Function0<WheelItemAdapter> {
    final public static WheelAdapterProvider instance = new WheelAdapterProvider();

    WheelAdapterProvider() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final WheelItemAdapter invoke() {
        return new WheelItemAdapter(R.layout.item_dialog_wheel);
    }
}
