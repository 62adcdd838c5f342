package services;

import app.evaluation.HomeMomentApi;
import app.evaluation.ApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the HomeMomentApi binding of ApiFactory.getHomeMomentApi.
 * DaggerAppComponent calls provide() each time it needs one,
 * so every call builds a new service proxy.
 */
public final class DataStoreModule implements Factory<HomeMomentApi> {
  public static HomeMomentApi provide() {
    return Preconditions.checkNotNullFromProvides(ApiFactory.INSTANCE.getHomeMomentApi());
  }

  @Override
  public HomeMomentApi get() {
    return provide();
  }
}
