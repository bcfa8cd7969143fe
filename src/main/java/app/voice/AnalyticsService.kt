package app.voice

/**
 * A state of the speech recogniser: listening or not, or failed.
 */
sealed class AnalyticsService {
    data class Listening(val isListening: Boolean) : AnalyticsService()

    data object Error : AnalyticsService()
}
