/*
 * Static setters that each assign one dependency to a matching field of an
 * OnboardingContainerActivity. Those fields must be public, since this class lives in another
 * package. Each method writes one field and nothing else, so the setters can run in any order, and
 * a repeated call replaces the earlier value. No null check is made, so whatever is passed, null
 * included, is stored as given.
 */
package onboarding;

import analytics.OnboardingAnalytics;
import analytics.AnalyticsInteractor;
import app.navigation.dialog.BillingManager;
import premium.PremiumStateAccessor;
import buildconfig.BuildConfigAccessor;
import streaks2.StreakAuthPrompt;
import connectivity.InternetConnectionDetectionController;
import appstate.AppStateStorageManager;

import com.caltavik.caltavik.feature.onboarding.OnboardingContainerActivity;

public abstract class OnboardingFieldInjector {
    /**
     * Stores the reference itself, so the caller and the activity then share the same object, as
     * with every setter here.
     */
    public static void injectAppStateStorageManager(OnboardingContainerActivity onboardingContainerActivity, AppStateStorageManager appStateStorageManager) {
        onboardingContainerActivity.appStateStorageManager = appStateStorageManager;
    }

    /**
     * The field name follows the activity, not the parameter type: a StreakAuthPrompt is stored in
     * authenticationFlowStateHandler.
     */
    public static void injectAuthenticationFlowStateHandler(OnboardingContainerActivity onboardingContainerActivity, StreakAuthPrompt authenticationFlowStateHandler) {
        onboardingContainerActivity.authenticationFlowStateHandler = authenticationFlowStateHandler;
    }

    public static void injectBillingManager(OnboardingContainerActivity onboardingContainerActivity, BillingManager billingManager) {
        onboardingContainerActivity.billingManager = billingManager;
    }

    public static void injectBuildConfigAccessor(OnboardingContainerActivity onboardingContainerActivity, BuildConfigAccessor buildConfigAccessor) {
        onboardingContainerActivity.buildConfigAccessor = buildConfigAccessor;
    }

    /**
     * Writes the general interactor; the onboarding-specific one goes to a separate field through
     * injectOnboardingAnalyticsInteractor.
     */
    public static void injectGeneralAnalyticsInteractor(OnboardingContainerActivity onboardingContainerActivity, AnalyticsInteractor generalAnalyticsInteractor) {
        onboardingContainerActivity.generalAnalyticsInteractor = generalAnalyticsInteractor;
    }

    public static void injectInternetConnectionDetectionController(OnboardingContainerActivity onboardingContainerActivity, InternetConnectionDetectionController internetConnectionDetectionController) {
        onboardingContainerActivity.internetConnectionDetectionController = internetConnectionDetectionController;
    }

    public static void injectOnboardingAnalyticsInteractor(OnboardingContainerActivity onboardingContainerActivity, OnboardingAnalytics onboardingAnalyticsInteractor) {
        onboardingContainerActivity.onboardingAnalyticsInteractor = onboardingAnalyticsInteractor;
    }

    public static void injectPremiumStateAccessor(OnboardingContainerActivity onboardingContainerActivity, PremiumStateAccessor premiumStateAccessor) {
        onboardingContainerActivity.premiumStateAccessor = premiumStateAccessor;
    }
}
