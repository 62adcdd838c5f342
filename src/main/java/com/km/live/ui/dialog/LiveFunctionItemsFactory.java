/*
 * Builds the five entries of the settings sheet, ids 1 to 5 in display order, each with a name
 * string and an icon drawable, and returns a new list on every invocation. LiveFunctionDialog
 * dispatches clicks on these ids, so an id changed here must change there too.
 */
package com.km.live.ui.dialog;

import com.km.live.R;
import com.km.live.model.LiveFunItem;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LiveFunctionItemsFactory extends Lambda<ArrayList<LiveFunItem>> implements Function0<ArrayList<LiveFunItem>> {
    public static final LiveFunctionItemsFactory INSTANCE;

    static {
        INSTANCE = new LiveFunctionItemsFactory();
    }

    LiveFunctionItemsFactory() {
        super(0);
    }

    @Override
    public final ArrayList<LiveFunItem> invoke() {
        // The order of the arguments is the order in which the adapter shows the rows.
        return CollectionsKt.arrayListOf(new LiveFunItem(1, R.string.live_lock_room, R.drawable.live_pop_icon_lock_def), new LiveFunItem(2, R.string.live_clarity_settings, R.drawable.live_btn_icon_hd_def), new LiveFunItem(3, R.string.live_speech_authority, R.drawable.live_pop_icon_speech_def), new LiveFunItem(4, R.string.live_manager, R.drawable.live_pop_icon_adminir_def), new LiveFunItem(5, R.string.live_block_black, R.drawable.live_pop_icon_pro_def));
    }
}
