package modules;

import referencepage.ReferencePageNavQueryHandler;
import app.di3.AppModule;
import inject.BindingFactory;
import inject.ProvisionChecks;

public abstract class ReferencePageNavModule implements BindingFactory {
  /** The reference page's pending navigation queries. */
  public static ReferencePageNavQueryHandler provide() {
    return (ReferencePageNavQueryHandler) ProvisionChecks.checkProvided(AppModule.INSTANCE.provideRequestQueue());
  }
}
