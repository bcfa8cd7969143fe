/*
 * Provides the installation's analytics id, which AnalyticsModule builds from the analytics
 * service; a null result throws instead of being returned.
 */
package analytics;

import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class AnalyticsIdProviderFactory implements BindingFactory {
  /** The installation's analytics id. */
  public static AnalyticsIdProvider provide(AnalyticsService analyticsService) {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideDistinctIdProvider(analyticsService));
  }
}
