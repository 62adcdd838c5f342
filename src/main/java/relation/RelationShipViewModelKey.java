package relation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * View model key of RelationShipViewModel: its fully qualified class name, which DaggerAppComponent puts into the
 * activity's view model key set.
 */
public final class RelationShipViewModelKey implements Factory<String> {
  public static String key() {
    return Preconditions.checkNotNullFromProvides("com.km.core.function.relationship.viewmodel.RelationShipViewModel");
  }

  @Override
  public String get() {
    return key();
  }
}
