/*
 * Supplies the AppStateStorageManager binding as a new AppStatePreferences built on the given
 * Context, passed through Dagger's non-null check.
 */
package storage;

import appstate.AppStateStorageManager;
import android.content.Context;
import appstate.AppStatePreferences;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class AppStateStorageModule implements BindingFactory {
  /** The app's stored start-up state. */
  public static AppStateStorageManager provide(Context context) {
    return Preconditions.checkNotNullFromProvides(new AppStatePreferences(context));
  }
}
