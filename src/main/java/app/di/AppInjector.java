/*
 * Assigns three dependencies straight into App's fields, with one static setter for each field. No
 * setter checks its value, so a null is stored as given.
 */
package app.di;

import com.caltavik.caltavik.App;
import language.UiLanguageAccessor;
import melvavan.style.HomeActionsController;
import buildconfig.BuildConfigAccessor;

/** Sets {@link App}'s injected fields. */
public abstract class AppInjector {
  public static void injectUiLanguageAccessor(App target, UiLanguageAccessor value) {
    target.uiLanguageAccessor = value;
  }

  public static void injectHomeActionsController(App target, HomeActionsController value) {
    target.homeActionsController = value;
  }

  public static void injectBuildConfig(App target, BuildConfigAccessor value) {
    target.buildConfig = value;
  }
}
