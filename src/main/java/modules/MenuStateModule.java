/*
 * Supplies the MenuStateStore binding by returning the result of AppModule's provideTimeSource.
 * Dagger's checkNotNullFromProvides throws if that result is null.
 */
package modules;

import app.menu.MenuStateStore;
import app.di3.AppModule;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class MenuStateModule implements BindingFactory {
  /** The tablet menu state. */
  public static MenuStateStore provide() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTimeSource());
  }
}
