package modules;

import app.menu.MenuStateStore;
import app.di3.AppModule;
import inject.BindingFactory;
import inject.ProvisionChecks;

public abstract class MenuStateModule implements BindingFactory {
  /** The tablet menu state. */
  public static MenuStateStore provide() {
    return (MenuStateStore) ProvisionChecks.checkProvided(AppModule.INSTANCE.provideTimeSource());
  }
}
