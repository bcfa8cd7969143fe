/*
 * Two static setters, each assigning one value directly to a field of the given LoginActivity: the
 * streak prompt goes into authenticationFlowStateHandler and the tracker into
 * generalAnalyticsInteractor.
 */
package auth;

import analytics.AnalyticsInteractor;
import com.caltavik.caltavik.feature.auth.LoginActivity;
import streaks2.StreakAuthPrompt;

/** Sets LoginActivity's @Inject fields (Dagger's members injector). */
public final class LoginInjector {
  private LoginInjector() {}

  public static void injectStreak(LoginActivity activity, StreakAuthPrompt prompt) {
    activity.authenticationFlowStateHandler = prompt;
  }

  public static void injectAnalytics(LoginActivity activity, AnalyticsInteractor tracker) {
    activity.generalAnalyticsInteractor = tracker;
  }
}
