/*
 * Supplies the SharedFactory binding from AppModule's provideSharedFactory, which takes no inputs.
 * A null result throws instead of being injected.
 */
package modules;

import imagecrop.SharedFactory;
import app.di3.AppModule;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class SharedFactoryModule implements BindingFactory {
  /** The photo-crop factory. */
  public static SharedFactory provide() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSharedFactory());
  }
}
