/*
 * Supplies the app-rating repository by handing the stored rating preferences to AppModule.
 * Dagger's not-null check throws NullPointerException if AppModule returns null.
 */
package modules;

import apprating.AppRatingRepository;
import app.di3.AppModule;
import app.rating.AppRatingPreferenceManager;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class AppRatingModule implements BindingFactory {
  /** The rating prompt's rules over its stored counters. */
  public static AppRatingRepository provide(AppRatingPreferenceManager appRatingPreferences) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppRatingRepository(appRatingPreferences));
  }
}
