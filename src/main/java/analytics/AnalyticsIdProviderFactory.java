package analytics;

import inject.BindingFactory;
import inject.ProvisionChecks;

public abstract class AnalyticsIdProviderFactory implements BindingFactory {
  /** The installation's analytics id. */
  public static AnalyticsIdProvider provide(AnalyticsService analyticsService) {
    return (AnalyticsIdProvider) ProvisionChecks.checkProvided(AnalyticsModule.INSTANCE.provideDistinctIdProvider(analyticsService));
  }
}
