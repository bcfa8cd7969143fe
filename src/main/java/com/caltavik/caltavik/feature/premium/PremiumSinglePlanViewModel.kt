/*
 * Picks one random premium plan when created and keeps it for this view model's lifetime, apart
 * from any onboarding pick.
 */
package com.caltavik.caltavik.feature.premium

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import com.caltavik.caltavik.feature.onboarding.fragment.premiumpurchase.PremiumPurchaseData

@StabilityInferred(parameters = 1)
class PremiumSinglePlanViewModel : ViewModel() {
    val plan = PremiumPurchaseData.getRandomPlan()
}
