/*
 * Sends onboarding events for a chosen learning language and for skipped steps.
 */
package analytics

class OnboardingAnalytics(
    private val analyticsService: AnalyticsService,
) {
    fun trackLearningLanguageSelected(
        learningLanguage: String,
    ) {
        analyticsService.sendEvent("User Learning Lang Selected") {
            // Every call from this method reports is_assumed as false.
            putParam("is_assumed", false)
            putParam("learning_lang", learningLanguage)
        }
    }

    fun trackOnboardingStepSkipped(step: String, reason: String) {
        analyticsService.sendEvent("Onboarding Step Skipped") {
            putParam("step", step)
            putParam("reason", reason)
        }
    }
}
