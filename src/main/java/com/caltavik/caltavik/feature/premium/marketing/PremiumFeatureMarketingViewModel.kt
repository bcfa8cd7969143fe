/*
 * Connects the premium marketing modal to a dialog event emitter and two analytics trackers, and
 * uses billing data to choose the CTA label. launchSearchDialog emits its event on viewModelScope,
 * so the emit ends when the view model is cleared. trackMarketingModal sends a fixed set of
 * descriptive fields for each feature type. trackWritingCoachTrigger separately logs that the
 * writing coach modal was shown.
 */
package com.caltavik.caltavik.feature.premium.marketing

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.ModalAnalytics
import analytics.SubscriptionCtaAnalytics
import app.navigation.dialog.BillingManager
import imagecrop.SharedFactory
import kotlinx.coroutines.launch
import premium.marketing.MarketingTranslationType

@StabilityInferred(parameters = 0)
class PremiumFeatureMarketingViewModel(
    private val marketingSearchDialogEventHandler: SharedFactory,
    private val billingManager: BillingManager,
    private val premiumAnalyticsInteractor: SubscriptionCtaAnalytics,
    private val writingCoachAnalyticsInteractor: ModalAnalytics
) : ViewModel() {

    /**
     * Returns at once. The emit runs in a coroutine on viewModelScope, so it is cancelled if the
     * view model is cleared first.
     */
    fun launchSearchDialog() {
        viewModelScope.launch {
            marketingSearchDialogEventHandler.emitEvent()
        }
    }

    /**
     * Logs only when the type is WritingCoach and a trigger is given. A null type, a null trigger
     * or any other type sends nothing.
     */
    fun trackWritingCoachTrigger(premiumFeatureMarketingType: MarketingTranslationType?, trigger: String?) {
        if (premiumFeatureMarketingType == MarketingTranslationType.WritingCoach && trigger != null) {
            writingCoachAnalyticsInteractor.trackModalShown(trigger = trigger)
        }
    }

    fun trackMarketingModal(premiumFeatureMarketingType: MarketingTranslationType) {
        // The tracked label follows isFreeTrialUnavailable. When billing reports no usable trial
        // the label is Go Premium, otherwise it is the seven-day trial text. Types other than the
        // three listed below send no event.
        val ctaTextLabel = if (isFreeTrialUnavailable()) "Go Premium" else "Try 7 Days Free"
        when (premiumFeatureMarketingType) {
            MarketingTranslationType.Image -> {
                premiumAnalyticsInteractor.trackSubscriptionCtaSelected(
                    "image_search_modal",
                    "Premium Image Translation",
                    "Image Translation",
                    "welcome bienvenidos",
                    "Take a photo or upload an image with text to translate it.",
                    ctaTextLabel,
                    "Image Translation"
                )
            }
            MarketingTranslationType.Voice -> {
                premiumAnalyticsInteractor.trackSubscriptionCtaSelected(
                    "voice_search_modal",
                    "Premium Voice Translation",
                    "Voice Translation",
                    "dictation conversation",
                    "Dictate in English or Spanish to translate.",
                    ctaTextLabel,
                    "Voice Translation"
                )
            }
            MarketingTranslationType.WritingCoach -> {
                premiumAnalyticsInteractor.trackSubscriptionCtaSelected(
                    "writing_coach_modal",
                    "Premium",
                    "Writing Coach",
                    "document with markup",
                    "Write flawless Spanish by checking your spelling and grammar.",
                    ctaTextLabel,
                    "writing coach marketing modal"
                )
            }
            else -> { /* do nothing */ }
        }
    }

    /**
     * With no SKU details loaded this returns false, so the trial label is used. Otherwise a trial
     * period string one character long or shorter counts as no trial. A longer one, for example
     * three characters, means a trial exists.
     */
    fun isFreeTrialUnavailable(): Boolean {
        val skuDetails = billingManager.currentSkuDetails ?: return false
        return skuDetails.freeTrialPeriod.length <= 1
    }
}
