/*
 * Each static method writes one value straight into a field of the given sheet, so those fields
 * cannot be private to RedirectBottomSheet.
 */
package appselection;

import app.redirect.RedirectBottomSheet;
import analytics.AnalyticsInteractor;
import buildconfig.BuildConfigAccessor;

/** Sets {@link RedirectBottomSheet}'s injected fields. */
public abstract class RedirectBottomSheetInjector {
  public static void injectPageViewTracker(RedirectBottomSheet target, AnalyticsInteractor value) {
    target.generalAnalyticsInteractor = value;
  }

  public static void injectBuildConfig(RedirectBottomSheet target, BuildConfigAccessor value) {
    target.buildConfigAccessor = value;
  }
}
