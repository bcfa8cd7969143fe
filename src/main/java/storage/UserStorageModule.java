/*
 * Supplies the UserStorageManager binding as a new UserPreferences built on the given Context,
 * passed through Dagger's non-null check.
 */
package storage;

import app.session.UserStorageManager;
import android.content.Context;
import app.session.UserPreferences;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class UserStorageModule implements BindingFactory {
  /** The signed-in user's stored data. */
  public static UserStorageManager provide(Context context) {
    return Preconditions.checkNotNullFromProvides(new UserPreferences(context));
  }
}
