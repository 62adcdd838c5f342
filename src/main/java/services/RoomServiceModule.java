package services;

import app.evaluation.RoomService;
import app.evaluation.ApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the RoomService binding of ApiFactory.getTaskApi.
 * DaggerAppComponent calls provide() each time it needs one,
 * so every call builds a new service proxy.
 */
public final class RoomServiceModule implements Factory<RoomService> {
  public static RoomService provide() {
    return Preconditions.checkNotNullFromProvides(ApiFactory.INSTANCE.getTaskApi());
  }

  @Override
  public RoomService get() {
    return provide();
  }
}
