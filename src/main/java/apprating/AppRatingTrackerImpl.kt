package apprating

import events.createEventFlow
import app.rating.AppRatingPreferenceManager
import kotlinx.coroutines.flow.asSharedFlow

class AppRatingTrackerImpl
    constructor(
        private val appRatingPreferenceManager: AppRatingPreferenceManager,
    ) : AppRatingRepository {
        /**
         * Indicates whether the launch count has been tracked by this instance.
         *
         * Ensures that the launch count is only incremented once, no matter how often
         * [onLaunch] is called.
         */
        private var launchTracked = false

        /** Receives a review request whenever a tracked count reaches its limit. */
        private val reviewEvents = createEventFlow<AppRatingNavEvent>()

        override fun state() = reviewEvents.asSharedFlow()


        override fun disableRating() {
            // Persisting false stops later requests from both counters.
            appRatingPreferenceManager.canPrompt = false
        }


        override fun onLaunch() {
            // The guard is per instance, so another instance counts another launch.
            if (!launchTracked) {
                trackEvent("launch_count", 5)
                launchTracked = true
            }
        }


        override fun onEvent() = trackEvent("event_count", 20)

        /**
         * Updates the count named by [event] and requests an app review if the count meets the specified base limit.
         *
         * This function retrieves the current count and increments it by one.
         * If the count is a multiple of [baseCount] and the review state is enabled,
         * it calls [requestReview] to prompt the user for a review.
         *
         * @param baseCount The base count used to determine when to request a review.
         */
        private fun trackEvent(
            event: String,
            baseCount: Int,
        ) {
            // Stays 0 for any other event name. Since 0 % baseCount is 0, the check below would
            // then pass whenever the review state is enabled.
            var eventCount = 0L
            when (event) {
                "event_count" -> {
                    appRatingPreferenceManager.eventCount = appRatingPreferenceManager.eventCount + 1L
                    appRatingPreferenceManager.eventCount
                    // Reads the stored value back after the write, so the check uses the persisted
                    // count.
                    eventCount = appRatingPreferenceManager.eventCount
                }

                "launch_count" -> {
                    appRatingPreferenceManager.launchCount = appRatingPreferenceManager.launchCount + 1L
                    appRatingPreferenceManager.launchCount
                    eventCount = appRatingPreferenceManager.launchCount
                }
            }
            // Requests a review each time the count reaches a multiple of baseCount, for example
            // on launches 5, 10, 15 or events 20, 40. A false review state suppresses every
            // request.
            if (eventCount % baseCount == 0L && appRatingPreferenceManager.canPrompt) {
                requestReview()
            }
        }


        private fun requestReview() {
            reviewEvents.tryEmit(AppRatingNavEvent.ReviewRequestEvent)
        }

        companion object
    }
