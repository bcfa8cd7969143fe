package com.caltavik.caltavik.feature.onboarding

import com.caltavik.caltavik.feature.auth.HiltAuthActivity
import onboarding.OnboardingInjector

/**
 * Stands where Hilt's generated base of the onboarding screen would be: on the same injecting base
 * as the sign-in screens, the activity component ([OnboardingInjector]) sets its @Inject fields as
 * soon as a context exists, ahead of onCreate.
 */
abstract class BaseOnboardingActivity : HiltAuthActivity() {
    override fun inject(component: Any) = (component as OnboardingInjector).injectOnboarding(this as OnboardingContainerActivity)
}
