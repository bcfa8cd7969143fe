/*
 * Supplies the ViewCallbacks binding from AppModule's provideTimerHelper, which takes no inputs. A
 * null result throws instead of being injected.
 */
package modules;

import feature.referencepage.ViewCallbacks;
import app.di3.AppModule;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class ViewCallbacksModule implements BindingFactory {
  /** The reference page's dictionary mode store. */
  public static ViewCallbacks provide() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTimerHelper());
  }
}
