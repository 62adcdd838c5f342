package com.km.core.function.room_common.room_side_tool_panel;

import zu.b_2;

public final class RoomSideToolPanelViewModelKeyProvider implements tv.a_2 {
    /**
     * The key is b_2.c applied to the view model's class name string.
     */
    public static String getViewModelKey() {
        return b_2.c(RoomSideToolPanelViewModelName.getViewModelClassName());
    }
}
