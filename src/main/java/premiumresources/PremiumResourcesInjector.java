/*
 * Writes the premium resources fragment's two injected fields by plain assignment: the page-view
 * tracker into generalAnalyticsInteractor and the user storage manager into userStorageManager.
 */
package premiumresources;

import cheatsheet.PremiumResourcesFragment;
import analytics.AnalyticsInteractor;
import app.session.UserStorageManager;

/** Sets {@link PremiumResourcesFragment}'s injected fields. */
public abstract class PremiumResourcesInjector {
  public static void injectPageViewTracker(PremiumResourcesFragment target, AnalyticsInteractor value) {
    target.generalAnalyticsInteractor = value;
  }

  public static void injectUserStorageManager(PremiumResourcesFragment target, UserStorageManager value) {
    target.userStorageManager = value;
  }
}
