package com.caltavik.caltavik.feature.onboarding

import androidx.appcompat.app.AppCompatActivity
import onboarding.OnboardingInjector

/**
 * Stands where Hilt's generated base of the onboarding screen would be: the activity component
 * ([OnboardingInjector]) sets its @Inject fields as soon as a context exists, ahead of onCreate.
 * Skipped when the application holds no component, as InjectableActivity does.
 */
abstract class BaseOnboardingActivity : AppCompatActivity(), K9.b_2 {
    private val componentManager by lazy(LazyThreadSafetyMode.NONE) { H9.a_2(this) }
    private var injected = false

    init {
        addOnContextAvailableListener {
            if (!injected && application is K9.b_2) {
                injected = true
                (c() as OnboardingInjector).inject(this as OnboardingContainerActivity)
            }
        }
    }

    final override fun c(): Any = componentManager.c()
}
