/*
 * Returns the same fully qualified class name string on each call.
 */
package app.live.recommend;

public final class LiveRoomRecVmClassName {
    public static String getViewModelClassName() {
        return "com.km.core.function.chat.ui.widgets.recommend_room.LiveRoomRecDlgVM";
    }
}
