package services;

import app.evaluation.UserEvaluationApi;
import app.evaluation.ApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the UserEvaluationApi binding of ApiFactory.getShopApi.
 * DaggerAppComponent calls provide() each time it needs one,
 * so every call builds a new service proxy.
 */
public final class UserScoreServiceModule implements Factory<UserEvaluationApi> {
  public static UserEvaluationApi provide() {
    return Preconditions.checkNotNullFromProvides(ApiFactory.INSTANCE.getShopApi());
  }

  @Override
  public UserEvaluationApi get() {
    return provide();
  }
}
