package modules;

import imagecrop.SharedFactory;
import app.di3.AppModule;
import inject.BindingFactory;
import inject.ProvisionChecks;

public abstract class SharedFactoryModule implements BindingFactory {
  /** The photo-crop factory. */
  public static SharedFactory provide() {
    return (SharedFactory) ProvisionChecks.checkProvided(AppModule.INSTANCE.provideSharedFactory());
  }
}
