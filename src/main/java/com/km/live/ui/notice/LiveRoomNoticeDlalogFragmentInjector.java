package com.km.live.ui.notice;

/**
 * The fragment component implements this, and Hilt_LiveRoomNoticeDlalogFragment casts to it.
 */
public interface LiveRoomNoticeDlalogFragmentInjector {
  void injectLiveRoomNoticeDlalogFragment(LiveRoomNoticeDlalogFragment liveRoomNoticeDlalogFragment);
}
