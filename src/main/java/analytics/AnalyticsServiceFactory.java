/*
 * Provides the analytics service, which AnalyticsModule builds from the application context; a
 * null result throws instead of being returned.
 */
package analytics;

import android.content.Context;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class AnalyticsServiceFactory implements BindingFactory {
  /** The analytics service; the component keeps one. */
  public static AnalyticsService provide(Context context) {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideAnalyticsService(context));
  }
}
