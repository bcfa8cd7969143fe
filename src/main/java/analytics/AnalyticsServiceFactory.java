package analytics;

import android.content.Context;
import inject.BindingFactory;
import inject.ProvisionChecks;

public abstract class AnalyticsServiceFactory implements BindingFactory {
  /** The analytics service; the component keeps one. */
  public static AnalyticsService provide(Context context) {
    return (AnalyticsService) ProvisionChecks.checkProvided(AnalyticsModule.INSTANCE.provideAnalyticsService(context));
  }
}
