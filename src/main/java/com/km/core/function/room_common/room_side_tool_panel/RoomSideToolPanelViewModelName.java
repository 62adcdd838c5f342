/*
 * Supplies one fixed, fully qualified class-name string, which
 * RoomSideToolPanelViewModelKeyProvider returns as its key.
 */
package com.km.core.function.room_common.room_side_tool_panel;

public final class RoomSideToolPanelViewModelName {
    public static String getViewModelClassName() {
        return "com.km.core.function.room_common.room_side_tool_panel.RoomSideToolPanelViewModel";
    }
}
