package services;

import com.km.core.composewidget.dialog.first_charge.FirstChargeService;
import app.evaluation.ApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the FirstChargeService binding of ApiFactory.getFirstChargeApi.
 * DaggerAppComponent calls provide() each time it needs one,
 * so every call builds a new service proxy.
 */
public final class FirstChargeServiceModule implements Factory<FirstChargeService> {
  public static FirstChargeService provide() {
    return Preconditions.checkNotNullFromProvides(ApiFactory.INSTANCE.getFirstChargeApi());
  }

  @Override
  public FirstChargeService get() {
    return provide();
  }
}
