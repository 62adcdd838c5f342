package pendant;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * View model key of PendantViewModel: its fully qualified class name, which DaggerAppComponent puts into the
 * activity's view model key set.
 */
public final class PendantViewModelKey implements Factory<String> {
  public static String key() {
    return Preconditions.checkNotNullFromProvides("com.quavovo.solrivo.function.pendant.PendantViewModel");
  }

  @Override
  public String get() {
    return key();
  }
}
