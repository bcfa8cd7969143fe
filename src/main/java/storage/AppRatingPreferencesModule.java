/*
 * Supplies the AppRatingPreferenceManager binding as a new RatingPrefs built on the given Context,
 * passed through Dagger's non-null check.
 */
package storage;

import app.rating.AppRatingPreferenceManager;
import android.content.Context;
import app.rating.RatingPrefs;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class AppRatingPreferencesModule implements BindingFactory {
  /** The rating prompt's stored counters. */
  public static AppRatingPreferenceManager provide(Context context) {
    return Preconditions.checkNotNullFromProvides(new RatingPrefs(context));
  }
}
