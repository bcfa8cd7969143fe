/*
 * Holds one premium plan variant, picked at random once when this view model is created.
 */
package com.caltavik.caltavik.feature.onboarding.fragment.premiumpurchase

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel

@StabilityInferred(parameters = 1)
class OnboardingPremiumPurchaseViewModel : ViewModel() {
    val plan = PremiumPurchaseData.getRandomPlan()
}
