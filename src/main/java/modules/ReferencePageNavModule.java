/*
 * Supplies the ReferencePageNavQueryHandler binding from AppModule's provideRequestQueue, which
 * takes no inputs. A null result throws instead of being injected.
 */
package modules;

import referencepage.ReferencePageNavQueryHandler;
import app.di3.AppModule;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class ReferencePageNavModule implements BindingFactory {
  /** The reference page's pending navigation queries. */
  public static ReferencePageNavQueryHandler provide() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRequestQueue());
  }
}
