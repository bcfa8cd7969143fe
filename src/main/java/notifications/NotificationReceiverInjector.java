/*
 * Writes NotificationReceiver's three injected fields by plain assignment: the DAO, the date-time
 * provider and the word-of-the-day analytics.
 */
package notifications;

import com.caltavik.caltavik.notification.NotificationReceiver;
import app.peldania.data.RalteToDao;
import app.date.DateTimeProvider;
import analytics.WotdAnalytics;

/** Sets {@link NotificationReceiver}'s injected fields. */
public abstract class NotificationReceiverInjector {
  public static void injectRalteToDao(NotificationReceiver target, RalteToDao value) {
    target.ralteToDao = value;
  }

  public static void injectDateTime(NotificationReceiver target, DateTimeProvider value) {
    target.dateTimeProvider = value;
  }

  /**
   * The analytics object is stored in the field named ralteToAnalyticsInteractor.
   */
  public static void injectWotdAnalytics(NotificationReceiver target, WotdAnalytics value) {
    target.ralteToAnalyticsInteractor = value;
  }
}
