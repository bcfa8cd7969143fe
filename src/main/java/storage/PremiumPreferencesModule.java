/*
 * Supplies a new PremiumStatePreferences built on the given Context on each provide call, passed
 * through Dagger's non-null check.
 */
package storage;

import app.preferences.PremiumStatePreferences;
import android.content.Context;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class PremiumPreferencesModule implements BindingFactory {
  /** The stored purchase state. */
  public static PremiumStatePreferences provide(Context context) {
    return Preconditions.checkNotNullFromProvides(new PremiumStatePreferences(context));
  }
}
