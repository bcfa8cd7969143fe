/*
 * Makes the same two field assignments as LoginInjector, aimed at RegisterActivity: the streak
 * prompt goes into authenticationFlowStateHandler and the analytics tracker into
 * generalAnalyticsInteractor, with no checks on either value.
 */
package auth;

import analytics.AnalyticsInteractor;
import com.caltavik.caltavik.feature.auth.RegisterActivity;
import streaks2.StreakAuthPrompt;

/** Sets RegisterActivity's @Inject fields (Dagger's members injector). */
public final class RegisterInjector {
  private RegisterInjector() {}

  public static void injectStreak(RegisterActivity activity, StreakAuthPrompt prompt) {
    activity.authenticationFlowStateHandler = prompt;
  }

  public static void injectAnalytics(RegisterActivity activity, AnalyticsInteractor tracker) {
    activity.generalAnalyticsInteractor = tracker;
  }
}
