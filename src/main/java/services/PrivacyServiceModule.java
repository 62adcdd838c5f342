package services;

import privacy.PrivacyService;
import app.evaluation.ApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the PrivacyService binding of ApiFactory.getTagApi.
 * DaggerAppComponent calls provide() each time it needs one,
 * so every call builds a new service proxy.
 */
public final class PrivacyServiceModule implements Factory<PrivacyService> {
  public static PrivacyService provide() {
    return Preconditions.checkNotNullFromProvides(ApiFactory.INSTANCE.getTagApi());
  }

  @Override
  public PrivacyService get() {
    return provide();
  }
}
