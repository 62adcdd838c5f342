/*
 * Supplies the three entries of the "more" sheet, ids 1, 3 and 4, each paired with a name string
 * and an icon, as a new mutable list per call. LiveFuncMoreDialog's click handler dispatches on
 * these ids, so an id changed here must also change there.
 */
package com.km.live.ui.dialog;

import com.km.live.R;
import com.km.live.model.LiveFunItem;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LiveFuncMoreItemsFactory extends Lambda<ArrayList<LiveFunItem>> implements Function0<ArrayList<LiveFunItem>> {
    public static final LiveFuncMoreItemsFactory INSTANCE;

    static {
        INSTANCE = new LiveFuncMoreItemsFactory();
    }

    LiveFuncMoreItemsFactory() {
        super(0);
    }

    @Override
    public final ArrayList<LiveFunItem> invoke() {
        return CollectionsKt.arrayListOf(new LiveFunItem(1, R.string.live_mini_window, R.drawable.live_pop_icon_minimize_def), new LiveFunItem(3, R.string.live_clear_screen, R.drawable.live_pop_icon_screen_def), new LiveFunItem(4, R.string.report_live_room, R.drawable.live_pop_icon_report_def));
    }
}
