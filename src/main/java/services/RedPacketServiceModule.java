package services;

import redpacket2.RedPacketApi;
import app.evaluation.ApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the RedPacketApi binding of ApiFactory.getZoneApi.
 * DaggerAppComponent calls provide() each time it needs one,
 * so every call builds a new service proxy.
 */
public final class RedPacketServiceModule implements Factory<RedPacketApi> {
  public static RedPacketApi provide() {
    return Preconditions.checkNotNullFromProvides(ApiFactory.INSTANCE.getZoneApi());
  }

  @Override
  public RedPacketApi get() {
    return provide();
  }
}
