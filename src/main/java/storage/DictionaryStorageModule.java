/*
 * Supplies the DictionaryStorageManager binding as a new PreferencesDataStore. Its constructor
 * takes the date-time provider first and the Context second, and the result passes through
 * Dagger's non-null check.
 */
package storage;

import app.settings.DictionaryStorageManager;
import android.content.Context;
import app.date.DateTimeProvider;
import app.settings.PreferencesDataStore;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class DictionaryStorageModule implements BindingFactory {
  /** The dictionary's stored settings. */
  public static DictionaryStorageManager provide(Context context, DateTimeProvider dateTimeProvider) {
    return Preconditions.checkNotNullFromProvides(new PreferencesDataStore(dateTimeProvider, context));
  }
}
