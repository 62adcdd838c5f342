/*
 * Singleton function object that returns a new, empty, mutable ArrayList on each call. Each
 * dialog's lazy therefore owns a separate list that setOptions can clear and refill.
 */
package com.km.core.dialog.base;

import com.km.core.model.WheelItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class WheelListProvider extends Lambda<List<WheelItem>> implements Function0<List<WheelItem>> {
    final public static WheelListProvider instance = new WheelListProvider();

    WheelListProvider() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final List<WheelItem> invoke() {
        return new ArrayList<>();
    }
}
