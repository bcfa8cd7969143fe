package notificationsetup;

import notifications.NotificationUtil;
import android.content.Context;
import analytics.WotdAnalytics;
import inject.BindingFactory;
import inject.ProvisionChecks;

public abstract class NotificationUtilModule implements BindingFactory {
  /** The daily word-of-the-day alarm and notification. */
  public static NotificationUtil provide(Context context, WotdAnalytics wotdAnalytics) {
    return (NotificationUtil) ProvisionChecks.checkProvided(new NotificationUtil(context, wotdAnalytics));
  }
}
