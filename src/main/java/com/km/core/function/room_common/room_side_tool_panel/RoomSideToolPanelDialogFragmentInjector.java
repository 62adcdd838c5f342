/*
 * Contract the component implements so a RoomSideToolPanelDialogFragment can be injected.
 */
package com.km.core.function.room_common.room_side_tool_panel;

public interface RoomSideToolPanelDialogFragmentInjector {
    void injectRoomSideToolPanelDialogFragment(RoomSideToolPanelDialogFragment roomSideToolPanelDialogFragment);
}
