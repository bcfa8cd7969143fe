/*
 * The activity component calls these static setters to fill SettingsLanguageActivity's fields.
 * Each setter writes one field directly, with no null check.
 */
package language;

import com.caltavik.caltavik.feature.settings.language.SettingsLanguageActivity;
import melvavan.style.HomeActionsController;
import analytics.AnalyticsInteractor;

/** Sets {@link SettingsLanguageActivity}'s injected fields. */
public abstract class LanguageActivityInjector {
  public static void injectHomeActions(SettingsLanguageActivity target, HomeActionsController value) {
    target.homeActionsController = value;
  }

  /**
   * The analytics interactor goes into the generalAnalyticsInteractor field.
   */
  public static void injectPageViewTracker(SettingsLanguageActivity target, AnalyticsInteractor value) {
    target.generalAnalyticsInteractor = value;
  }
}
