/*
 * One method hands an implementer a LiveRoomRecDlgFragment instance.
 */
package app.live.recommend;

import com.km.core.function.chat.ui.widgets.recommend_room.LiveRoomRecDlgFragment;

public interface LiveRoomRecCallback {

    void injectLiveRoomRecDlgFragment(LiveRoomRecDlgFragment fragment);
}
