package com.km.core.function.room_common.room_side_tool_panel;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class RoomSideToolPanelViewModelKeyProvider implements Factory<String> {
    /**
     * The key is Preconditions.checkNotNullFromProvides applied to the view model's class name string.
     */
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(RoomSideToolPanelViewModelName.getViewModelClassName());
    }

    @Override
    public String get() {
        return getViewModelKey();
    }
}
