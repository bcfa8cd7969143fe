/*
 * Supplies the NotificationsPreferences binding as a new NotificationsPreferencesImpl built on the
 * given Context, passed through Dagger's non-null check for provided values.
 */
package storage;

import notifications.NotificationsPreferences;
import android.content.Context;
import notifications.NotificationsPreferencesImpl;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class NotificationsPreferencesModule implements BindingFactory {
  /** The word-of-the-day notification settings. */
  public static NotificationsPreferences provide(Context context) {
    return Preconditions.checkNotNullFromProvides(new NotificationsPreferencesImpl(context));
  }
}
