/*
 * Builds NotificationUtil directly instead of through AppModule. Its constructor fetches the
 * AlarmManager from the context at once, so the context must be able to serve system services.
 */
package notificationsetup;

import notifications.NotificationUtil;
import android.content.Context;
import analytics.WotdAnalytics;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class NotificationUtilModule implements BindingFactory {
  /** The daily word-of-the-day alarm and notification. */
  public static NotificationUtil provide(Context context, WotdAnalytics wotdAnalytics) {
    return Preconditions.checkNotNullFromProvides(new NotificationUtil(context, wotdAnalytics));
  }
}
