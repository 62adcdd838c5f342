package services;

import friends.FriendApi;
import app.evaluation.ApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the FriendApi binding of ApiFactory.getNoticeApi.
 * DaggerAppComponent calls provide() each time it needs one,
 * so every call builds a new service proxy.
 */
public final class WalletServiceModule implements Factory<FriendApi> {
  public static FriendApi provide() {
    return Preconditions.checkNotNullFromProvides(ApiFactory.INSTANCE.getNoticeApi());
  }

  @Override
  public FriendApi get() {
    return provide();
  }
}
