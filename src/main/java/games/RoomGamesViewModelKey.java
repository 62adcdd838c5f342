package games;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * View model key of RoomGamesViewModel: its fully qualified class name, which DaggerAppComponent puts into the
 * activity's view model key set.
 */
public final class RoomGamesViewModelKey implements Factory<String> {
  public static String key() {
    return Preconditions.checkNotNullFromProvides("com.quavovo.solrivo.function.room.games.RoomGamesViewModel");
  }

  @Override
  public String get() {
    return key();
  }
}
