package match;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * View model key of MatchSuccessViewModel: its fully qualified class name, which DaggerAppComponent puts into the
 * activity's view model key set.
 */
public final class MatchSuccessViewModelKey implements Factory<String> {
  public static String key() {
    return Preconditions.checkNotNullFromProvides("com.quavovo.solrivo.function.make_friends.viewmodels.MatchSuccessViewModel");
  }

  @Override
  public String get() {
    return key();
  }
}
