/*
 * Writes the language selection fragment's three injected fields, one per method. Each method
 * assigns with no null check, so a null argument is stored as it is.
 */
package onboardinglanguage;

import analytics.AnalyticsInteractor;
import analytics.OnboardingAnalytics;
import buildconfig.BuildConfigAccessor;
import onboarding2.OnboardingLanguageSelectionFragment;

/**
 * Writes the language page's injected fields, as {@link onboarding.OnboardingFieldInjector} does
 * for the container activity.
 */
public abstract class OnboardingLanguageInjector {
    /**
     * The tracker is stored in the fragment's analyticsInteractor field.
     */
    public static void injectPageViewTracker(OnboardingLanguageSelectionFragment fragment, AnalyticsInteractor pageViewTracker) {
        fragment.analyticsInteractor = pageViewTracker;
    }

    /**
     * Stored in onboardingAnalyticsInteractor.
     */
    public static void injectOnboardingAnalytics(OnboardingLanguageSelectionFragment fragment, OnboardingAnalytics onboardingAnalytics) {
        fragment.onboardingAnalyticsInteractor = onboardingAnalytics;
    }

    public static void injectBuildConfig(OnboardingLanguageSelectionFragment fragment, BuildConfigAccessor buildConfigAccessor) {
        fragment.buildConfigAccessor = buildConfigAccessor;
    }
}
