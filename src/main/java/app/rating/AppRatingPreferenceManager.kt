package app.rating

/** The stored counts and flag that decide when the app asks for a rating; [RatingPrefs] keeps them. */
interface AppRatingPreferenceManager {
    var eventCount: Long
    var launchCount: Long
    var canPrompt: Boolean
}
