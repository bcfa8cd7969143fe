/*
 * Single-method contract for supplying dependencies to a given OnboardingContainerActivity.
 */
package onboarding;

import com.caltavik.caltavik.feature.onboarding.OnboardingContainerActivity;

public interface OnboardingInjector {
    void injectOnboarding(OnboardingContainerActivity activity);
}
