package com.quavovo.solrivo.function.room.games;

/**
 * The fragment component implements this, and Hilt_RoomGamesDialogFragment.inject() casts to it.
 */
public interface RoomGamesDialogFragmentInjector {
  void injectRoomGamesDialogFragment(RoomGamesDialogFragment roomGamesDialogFragment);
}
