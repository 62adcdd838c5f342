package services;

import com.km.core.function.dress_up_mall.StoreApi;
import app.evaluation.ApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the StoreApi binding of ApiFactory.getDressUpMallApi.
 * DaggerAppComponent calls provide() each time it needs one,
 * so every call builds a new service proxy.
 */
public final class DressUpServiceModule implements Factory<StoreApi> {
  public static StoreApi provide() {
    return Preconditions.checkNotNullFromProvides(ApiFactory.INSTANCE.getDressUpMallApi());
  }

  @Override
  public StoreApi get() {
    return provide();
  }
}
