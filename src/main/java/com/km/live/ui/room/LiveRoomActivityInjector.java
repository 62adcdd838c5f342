package com.km.live.ui.room;

/**
 * U() returns the activity's component, which is cast to this to inject LiveRoomActivity.
 */
public interface LiveRoomActivityInjector {
    /**
     *  We need this injector for LiveRoomActivity.
     */
    void injectLiveRoomActivity(LiveRoomActivity liveRoomActivity);
}
