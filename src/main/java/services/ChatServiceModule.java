package services;

import com.km.core.composewidget.gift_panel.GiftApi;
import app.evaluation.ApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the GiftApi binding of ApiFactory.getGiftPanelApi.
 * DaggerAppComponent calls provide() each time it needs one,
 * so every call builds a new service proxy.
 */
public final class ChatServiceModule implements Factory<GiftApi> {
  public static GiftApi provide() {
    return Preconditions.checkNotNullFromProvides(ApiFactory.INSTANCE.getGiftPanelApi());
  }

  @Override
  public GiftApi get() {
    return provide();
  }
}
