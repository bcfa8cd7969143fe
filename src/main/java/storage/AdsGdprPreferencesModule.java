/*
 * Supplies AdsGdprPreferences built on the given Context, a new instance on each provide call,
 * through Dagger's non-null check.
 */
package storage;

import app.preferences.AdsGdprPreferences;
import android.content.Context;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class AdsGdprPreferencesModule implements BindingFactory {
  /** The stored ad-consent state. */
  public static AdsGdprPreferences provide(Context context) {
    return Preconditions.checkNotNullFromProvides(new AdsGdprPreferences(context));
  }
}
