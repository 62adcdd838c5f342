package chatapi;

import app.chat.api.BannerApi;
import app.chat.api.BannerApiHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the BannerApi binding of BannerApiHolder.api.
 * DaggerAppComponent calls provide() each time it needs one,
 * so every call builds a new service proxy.
 */
public final class ChatApiModule implements Factory<BannerApi> {
  public static BannerApi provide() {
    return Preconditions.checkNotNullFromProvides(BannerApiHolder.INSTANCE.getApi());
  }

  @Override
  public BannerApi get() {
    return provide();
  }
}
