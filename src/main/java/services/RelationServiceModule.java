package services;

import app.search.SearchApi;
import app.evaluation.ApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the SearchApi binding of ApiFactory.getEffectApi.
 * DaggerAppComponent calls provide() each time it needs one,
 * so every call builds a new service proxy.
 */
public final class RelationServiceModule implements Factory<SearchApi> {
  public static SearchApi provide() {
    return Preconditions.checkNotNullFromProvides(ApiFactory.INSTANCE.getEffectApi());
  }

  @Override
  public SearchApi get() {
    return provide();
  }
}
