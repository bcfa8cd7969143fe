/*
 * Sends a "Modal Shown" event for one fixed marketing modal; only the trigger varies, while type,
 * headline, image and body text are constants.
 */
package analytics

class ModalAnalytics(private val analyticsService: AnalyticsService) {

  fun trackModalShown(trigger: String) {
    analyticsService.sendEvent("Modal Shown") {
      putParam("type", "marketing_modal")
      putParam("trigger", trigger)
      putParam("headline", "Writing Coach")
      putParam("image", "document with markup")
      putParam(
        "body_text",
        "Write flawless Spanish by checking your spelling and grammar."
      )
    }
  }
}
