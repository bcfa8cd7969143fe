/*
 * Writes BootReceiver's two injected fields, the notification helper and the notification
 * preferences. Each method only assigns its own field, so the receiver has both only after both
 * methods have run.
 */
package notifications;

import com.caltavik.caltavik.notification.BootReceiver;
import notifications.NotificationUtil;
import notifications.NotificationsPreferences;

/** Sets {@link BootReceiver}'s injected fields. */
public abstract class BootReceiverInjector {
  public static void injectNotificationUtil(BootReceiver target, NotificationUtil value) {
    target.notificationUtil = value;
  }

  public static void injectNotificationsPreferences(BootReceiver target, NotificationsPreferences value) {
    target.notificationPreferences = value;
  }
}
